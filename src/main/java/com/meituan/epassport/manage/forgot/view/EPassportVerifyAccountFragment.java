/*
 * Runs the first step of password recovery. It takes the merchant account, stores it on the
 * activity through EPassportFindPasswordActivity.setAccount so the reset step can read it later,
 * and asks an SmsPresenter to send a code to it. The presenter reports back through onSuccess,
 * which calls the host's onShow, or through onError, which shows a toast; refreshState and
 * dismissPopup switch the progress indicator. The lifecycle matches the reset fragment, with step
 * index 0 used in every tracking call.
 */
package com.meituan.epassport.manage.forgot.view;

import com.meituan.epassport.base.error.ErrorHandler;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.ProgressCallback;
import com.meituan.epassport.base.staterx.StateRxBinder;
import com.meituan.epassport.base.theme.ThemeColors;
import com.meituan.epassport.base.track.AnalyticsTracker;
import com.meituan.epassport.base.ui.InputClearText;
import com.meituan.epassport.base.utils.I18nUtils;
import com.meituan.epassport.base.utils.StringUtils;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.manage.ManageResources;
import com.meituan.epassport.manage.forgot.ForgotCodes;
import com.meituan.epassport.manage.forgot.contract.ForgotAccountContract;
import com.meituan.epassport.manage.forgot.presenter.SmsPresenter;

public class EPassportVerifyAccountFragment extends BaseFragment implements ForgotAccountContract.AccountView {
    public InputClearText accountInput;
    public Button nextButton;

    public SmsPresenter presenter;

    /**
     * Stays null when the attaching context is not a ProgressCallback; in that case a successful
     * send has no visible effect beyond the presenter's own callbacks.
     */
    public ProgressCallback host;

    /**
     * In this fragment the launch type only selects the tracking codes; it does not change how the
     * account is submitted.
     */
    public int launchType = 1;

    public static EPassportVerifyAccountFragment newInstance(int type) {
        EPassportVerifyAccountFragment fragment = new EPassportVerifyAccountFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("launch_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ProgressCallback) {
            host = (ProgressCallback) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the default of 1 is kept for tracking.
        if (getArguments() != null) {
            launchType = getArguments().getInt("launch_type", 1);
        }
        presenter = new SmsPresenter(this);
        AnalyticsTracker.trackPageCreate(ForgotCodes.getCodeId(launchType, 0));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(ManageResources.Layout2.epassport_fragment_verfiy_account, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(ManageResources.Id.tv_user_name)).setText(I18nUtils.getText("ep_sdk_merchant_account",
                StringUtils.getString(ManageResources.StringRes2.epassport_pretty_user_name)));
        accountInput = view.findViewById(ManageResources.Id.account_ict);
        accountInput.setHint(I18nUtils.getText("ep_sdk_please_enter_merchant_account",
                StringUtils.getString(ManageResources.StringRes2.epassport_please_input_bus_acc)));
        nextButton = view.findViewById(ManageResources.Id.commit_btn);
        nextButton.setText(I18nUtils.getText("ep_sdk_next_step",
                StringUtils.getString(ManageResources.StringRes2.epassport_next_step)));

        nextButton.setBackgroundResource(ThemeColors.getButtonBackgroundRes());
        nextButton.setOnClickListener(this::submitAccount);

        StateRxBinder.create().addInput(accountInput).bindTarget((View) nextButton);
    }

    private void submitAccount(View view) {
        String account = accountInput.getText().toString();

        // TextUtils.isEmpty is true only for null or zero length, so an account of only spaces
        // passes this check and is sent as typed.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(getContext(),
                    I18nUtils.getText("ep_sdk_please_enter_merchant_account",
                            getString(ManageResources.StringRes2.epassport_please_input_bus_acc)));
            return;
        }

        // The account is stored before the SMS request and whatever its outcome, so a failed send
        // still leaves this value on the activity until a later submit replaces it.
        EPassportFindPasswordActivity.setAccount(getActivity(), account);
        presenter.sendSms(account);
    }

    @Override
    public void onSuccess() {
        if (host != null) {
            // onShow is called only after the presenter reports success, so the host is not told
            // to advance when the send fails.
            host.onShow();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // The error text comes from the description that ErrorHandler derives from the throwable,
        // and the user stays on this step to retry.
        showToast(ErrorHandler.getInstance().handleError(throwable).getDescription());
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.trackPageView(ForgotCodes.getCodeId(launchType, 0),
                ForgotCodes.getCodeKey(launchType, 0));
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsTracker.trackPageDisappear(ForgotCodes.getCodeId(launchType, 0),
                ForgotCodes.getCodeKey(launchType, 0));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The null check covers a fragment destroyed before onCreate assigned the presenter.
            presenter.detach();
        }
    }

    public FragmentActivity getFragmentActivity() {
        return getActivity();
    }

    @Override
    public void refreshState() {
        // Progress is shown here and hidden in dismissPopup, so these calls are expected to come
        // in pairs around the SMS request.
        showProgress(true);
    }

    @Override
    public void dismissPopup() {
        showProgress(false);
    }

    // Entry points for the listener classes of this package, which cannot reach the private handlers
    public static void onNextClicked(EPassportVerifyAccountFragment host, View view) {
        // Goes through the same empty check and account storing as a direct button click.
        host.submitAccount(view);
    }
}
