/*
 * Shows the change-password form and drives it through a presenter. onCreate builds the presenter
 * and reads optional tip texts from the activity intent. onViewCreated binds the views, the
 * throttled complete click and the forgot-password link, and a valid submit hands both passwords
 * to the presenter. The presenter reports back through refreshState and dismissPopup for the
 * progress indicator, and through onPasswordChanged or showError for the outcome. Each method
 * first checks PatchProxy.isSupport; when it reports a redirect, the call goes to accessDispatch
 * and the method's own body is skipped.
 */
package com.meituan.epassport.manage.modifypassword;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.datastore.TokenStore;
import com.meituan.epassport.base.error.ErrorHandler;
import com.meituan.epassport.base.error.EPassportException;
import com.meituan.epassport.base.network.model.NeedChangeModel;
import com.meituan.epassport.base.staterx.StateRxBinder;
import com.meituan.epassport.base.theme.ThemeColors;
import com.meituan.epassport.base.track.AnalyticsTracker;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.base.utils.InputValidator;
import com.meituan.epassport.base.utils.StringUtils;
import com.meituan.epassport.base.utils.ViewUtils;
import com.meituan.epassport.manage.ManageResources;
import com.meituan.epassport.manage.modifypassword.forgot.EPassportModifyForgotPasswordActivity;
import com.meituan.epassport.manage.plugins.EPassportPlugins;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class EPassportModifyPasswordFragment extends BaseFragment implements ModifyPasswordView {

    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView originPwdView;
    public TextView newPwdView;
    public SimpleActionBar actionBar;
    public Button completeButton;
    /**
     * Created in onCreate and used by submit and the lifecycle hooks, and it calls back into this
     * fragment through ModifyPasswordView.
     */
    public ModifyPasswordPresenter presenter;
    /**
     * Tip texts taken from the intent extras; each stays null unless its extra was non-empty, and
     * both are passed on to the forgot-password screen.
     */
    public String firstTips;
    public String secondTips;
    public TextView firstTipsView;
    public TextView secondTipsView;
    /**
     * Business account id read in onViewCreated and attached to every analytics event as
     * custom.accountId.
     */
    public int accountId;

    public static EPassportModifyPasswordFragment newInstance() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 1932037)) {
            return (EPassportModifyPasswordFragment) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 1932037);
        }
        return new EPassportModifyPasswordFragment();
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 791996)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 791996);
            return;
        }
        super.onCreate(savedInstanceState);

        // Created before the intent check so the presenter exists even when the activity has no
        // intent, because later lifecycle hooks call it without checking.
        presenter = new ModifyPasswordPresenterImpl(this);

        if (getActivity().getIntent() == null) {
            return;
        }
        String temp_first_tips = getActivity().getIntent().getStringExtra("first_tips");
        String temp_second_tips = getActivity().getIntent().getStringExtra("second_tips");
        // An empty or missing extra leaves its field null, so onViewCreated keeps the layout's own
        // first tip text and hides the second tip view.
        if (!TextUtils.isEmpty(temp_first_tips)) {
            firstTips = temp_first_tips;
        }
        if (!TextUtils.isEmpty(temp_second_tips)) {
            secondTips = temp_second_tips;
        }
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 9794425)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 9794425);
        }
        return inflater.inflate(ManageResources.Layout2.epassport_fragment_change_pwd, container, false);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 7856513)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 7856513);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Read here rather than in onCreate; onStart runs after onViewCreated, so the page-view
        // event already sees this value.
        accountId = EPassportSdkManager.getAccount().getBizAcctId();
        originPwdView = view.findViewById(ManageResources.Id.origin_pwd);
        newPwdView = view.findViewById(ManageResources.Id.new_pwd);
        completeButton = view.findViewById(ManageResources.Id.complete_button);

        // throttleFirst passes the first click and drops the rest for one second: taps at 0 ms,
        // 400 ms and 1200 ms submit twice, at 0 and 1200 ms, so a quick double tap cannot send two
        // requests.
        RxView.clicks(completeButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((Action1) new CompleteClickAction(this));

        actionBar = view.findViewById(ManageResources.Id.action_bar);
        actionBar.setupNavigation();
        firstTipsView = view.findViewById(ManageResources.Id.first_tips);
        secondTipsView = view.findViewById(ManageResources.Id.second_tips);
        if (!TextUtils.isEmpty(firstTips)) {
            firstTipsView.setText(firstTips);
        }
        if (TextUtils.isEmpty(secondTips)) {
            secondTipsView.setVisibility(View.GONE);
        } else {
            secondTipsView.setText(secondTips);
            secondTipsView.setVisibility(View.VISIBLE);
        }

        // The link is shown only when the theme asks for it, but the click subscription below is
        // attached either way.
        view.findViewById(ManageResources.Id.forgot_old_password).setVisibility(ThemeColors.isShowForgetText() ? View.VISIBLE : View.GONE);
        RxView.clicks(view.findViewById(ManageResources.Id.forgot_old_password)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override public void call(Void aVoid) {
                NeedChangeModel needChangeModel = TokenStore.getCurrentAccountInfo().getNeedChange();
                // A missing needChange record is handled like an account that still needs a bound
                // mobile: the user is told to bind a phone number first, and the forgot-password
                // screen is not opened.
                if (needChangeModel == null || needChangeModel.isNeedBindMobile()) {
                    showToast("请先绑定手机号后再操作哦");
                } else {
                    startActivity(EPassportModifyForgotPasswordActivity.createIntent(getContext(), firstTips, secondTips));
                }
                // The click is tracked on both branches, with the account id placed under a custom
                // map.
                Map<String, Object> prarms = new HashMap<>();
                Map<String, Object> val_custom = new HashMap<>();
                val_custom.put("accountId", accountId);
                prarms.put("custom", val_custom);
                AnalyticsTracker.trackClick("42226642", "c_merchant_307vt7a7", "b_merchant_pgcoiv4d_mc", prarms);
            }
        });

        StateRxBinder.create()
                .addSource(originPwdView)
                .addSource(newPwdView)
                .bindTarget(completeButton);
    }

    /**
     * Called from CompleteClickAction. The Void event carries no data, so its only effect is to
     * trigger a submit.
     */
    void onCompleteClicked(Void event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 2694286)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 2694286);
            return;
        }
        submit();
    }

    private void submit() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 5263163)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 5263163);
            return;
        }
        // When validation fails nothing is sent or tracked, because validateInputs has already
        // shown the reason.
        if (validateInputs()) {
            // 【MC】修改密码页，点击 "完成"
            presenter.changePassword(ViewUtils.getText(originPwdView), ViewUtils.getText(newPwdView));
            // changePassword only starts an asynchronous request, so this click is logged before
            // the result is known, whether the change later succeeds or fails.
            Map<String, Object> prarms = new HashMap<>();
            Map<String, Object> val_custom = new HashMap<>();
            val_custom.put("accountId", accountId);
            prarms.put("custom", val_custom);
            AnalyticsTracker.trackClick("42226642", "c_merchant_307vt7a7", "b_merchant_lrakhn64_mc", prarms);
        }
    }

    /**
     * 校验输入的原密码和新密码，不合法时提示并返回 false
     */
    private boolean validateInputs() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 243821)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 243821);
        }
        // Checks run in order and stop at the first failure, so each submit shows one toast. The
        // order is: empty old password, empty new password, then length, allowed characters and
        // strength of the new password. Here the old password is only checked for being non-empty.
        if (TextUtils.isEmpty(ViewUtils.getText(originPwdView))) {
            showToast(StringUtils.getString(ManageResources.StringRes2.epassport_please_enter_origin_pwd));
            return false;
        } else if (TextUtils.isEmpty(ViewUtils.getText(newPwdView))) {
            showToast(StringUtils.getString(ManageResources.StringRes2.epassport_please_enter_new_pwd));
            return false;
        } else if (!InputValidator.isPasswordLength(ViewUtils.getText(newPwdView))) {
            showToast(ManageResources.StringRes2.epassport_password_length_error);
            return false;
        } else if (!InputValidator.isAllowedPasswordChars(ViewUtils.getText(newPwdView))) {
            showToast(ManageResources.StringRes2.epassport_password_chars_error);
            return false;
        } else if (!InputValidator.isStrongPassword(ViewUtils.getText(newPwdView))) {
            showToast(ManageResources.StringRes2.epassport_password_complexity_error);
            return false;
        }
        return true;
    }

    @Override public void onPasswordChanged() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 9727767)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 9727767);
            return;
        }
        // Nothing happens when the activity is no longer valid. A plugin that intercepts the
        // success takes over completely. Otherwise the user sees a success toast and the activity
        // closes, which ends the flow.
        if (!ActivityUtils.isActivityInvalid(getActivity()) && !EPassportPlugins.getInstance().interceptChangePasswordSuccess(getActivity())) {
            showToast(StringUtils.getString(ManageResources.StringRes2.epassport_change_pwd_success));
            getActivity().finish();
        }
    }

    @Override public void showError(Throwable ex) {
        if (PatchProxy.isSupport(new Object[]{ex}, this, changeQuickRedirect, 12435609)) {
            PatchProxy.accessDispatch(new Object[]{ex}, this, changeQuickRedirect, 12435609);
            return;
        }
        if (ActivityUtils.isActivityInvalid(getActivity())) {
            return;
        }
        // The handler maps the throwable to an EPassportException. A toast appears only when no
        // plugin intercepts, the mapped exception is non-null and it carries a custom message, so
        // any other error ends here with nothing shown.
        EPassportException exception = ErrorHandler.getInstance().handleError(ex);
        if (!EPassportPlugins.getInstance().interceptChangePasswordFailure(getActivity(), exception)) {
            if (exception != null) {
                if (exception.isCustomMessage()) {
                    showToast(exception.getDescription());
                }
            }
        }
    }

    /**
     * Hands the host activity to callers that reach this fragment only through the view interface.
     */
    @Override public FragmentActivity getActivity2() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 15697614)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 15697614);
        }
        return getActivity();
    }

    /**
     * Called by ShowLoadingAction when the request is subscribed, so the progress indicator
     * appears as the request starts.
     */
    @Override public void refreshState() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 11560860)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 11560860);
            return;
        }
        showProgress(true);
    }

    /**
     * The presenter calls this first on both success and error, so progress is hidden before the
     * outcome is handled.
     */
    @Override public void dismissPopup() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 4097184)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 4097184);
            return;
        }
        showProgress(false);
    }

    @Override public void onStart() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 15863453)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 15863453);
            return;
        }
        // Logs a page view each time the fragment starts, so coming back from the forgot-password
        // screen logs another view.
        super.onStart();
        // 【PV】修改密码页访问时触发
        Map<String, Object> prarms = new HashMap<>();
        Map<String, Object> val_custom = new HashMap<>();
        val_custom.put("accountId", accountId);
        prarms.put("custom", val_custom);
        AnalyticsTracker.trackPageView("42226642", "c_merchant_307vt7a7", prarms);
    }

    @Override public void onPause() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 1047262)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 1047262);
            return;
        }
        super.onPause();
        presenter.showLoading();
    }

    @Override public void onDestroy() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 11862401)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 11862401);
            return;
        }
        // Has the presenter unsubscribe its pending requests, so no result callback reaches this
        // fragment after it is destroyed.
        super.onDestroy();
        presenter.hideLoading();
    }

    @Override public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 181641)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 181641);
            return;
        }
        super.onHiddenChanged(hidden);
        presenter.setLoading(hidden);
    }
}
