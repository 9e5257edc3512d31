/*
 * Collects a new password and its confirmation, checks them locally, then asks a presenter to
 * verify the password for the current account. Taps on the next button run the checks, and only
 * when all of them pass does it pass the account id from CustomerViewModelUtil to the presenter.
 * The presenter calls refreshState when the request starts and dismissPopup when it ends. It then
 * calls onResetSuccess, which saves the password and notifies the host activity, or showError,
 * which shows a toast.
 */
package com.meituan.epassport.manage.customer.phoneinactive.resetpassword;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.meituan.epassport.base.ProgressCallback;
import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.base.utils.InputValidator;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.base.utils.ViewUtils;
import com.meituan.epassport.manage.R;
import com.meituan.epassport.manage.customer.view.StepStatusView;
import com.meituan.epassport.manage.customer.viewModel.CustomerViewModelUtil;

import java.util.concurrent.TimeUnit;

import rx.subscriptions.CompositeSubscription;

public class CustomerResetPasswordFragment extends BaseFragment implements ResetPasswordView {

    public ResetPasswordPresenter presenter;
    public CompositeSubscription subscriptions = new CompositeSubscription();
    public Button nextButton;
    public TextView newPwdView;
    public TextView confirmPwdView;
    public ProgressCallback listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before onViewCreated wires the button, so the presenter exists
        // whenever a click can reach submitPassword.
        presenter = new ResetPasswordPresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.customer_reset_password_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(R.string.customer_set_password);
        bindViews(view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ProgressCallback, or this cast throws
        // ClassCastException when the fragment attaches.
        listener = (ProgressCallback) context;
    }

    private void bindViews(View v) {
        setupStepView(v);
        nextButton = (Button) v.findViewById(R.id.next_btn);
        newPwdView = (TextView) v.findViewById(R.id.new_pwd);
        confirmPwdView = (TextView) v.findViewById(R.id.confirm_pwd);
        // Ignore repeated taps within one second
        RxView.clicks(nextButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(avoid -> onNextClick(avoid));

    }

    private void onNextClick(Void avoid) {
        submitPassword();
    }

    private void setupStepView(View v) {
        StepStatusView stepStatusView = (StepStatusView) v.findViewById(R.id.step_view);
        stepStatusView.setFirstStepText(R.string.customer_set_password);
    }

    private void submitPassword() {
        // Nothing is sent unless every local check passes, and the account id is read from the
        // activity at click time.
        if (validateInput()) {
            presenter.verifyPassword(CustomerViewModelUtil.getAccountId(getActivity()), ViewUtils.getText
                    (newPwdView));
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows its own toast. For
     * example, "abc1" against "abd1" fails at the mismatch check, so the length and strength
     * messages never appear.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(ViewUtils.getText(newPwdView))) {
            showToast("请输入新密码");
            return false;
        }
        if (TextUtils.isEmpty(ViewUtils.getText(confirmPwdView))) {
            showToast("请确认密码");
            return false;
        }
        if (!TextUtils.equals(ViewUtils.getText(newPwdView), ViewUtils.getText(confirmPwdView))) {
            showToast("两次输入密码不同，请重新输入");
            return false;
        }
        // The remaining checks read only the new password, because the previous check already
        // proved it equals the confirmation.
        if (!InputValidator.isPasswordLength(ViewUtils.getText(newPwdView))) {
            showToast(R.string.epassport_password_length_error);
            return false;
        }
        if (!InputValidator.isAllowedPasswordChars(ViewUtils.getText(newPwdView))) {
            showToast(R.string.epassport_password_chars_error);
            return false;
        }
        if (!InputValidator.isStrongPassword(ViewUtils.getText(newPwdView))) {
            showToast(R.string.epassport_password_complexity_error);
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asking the presenter to hide loading clears its subscriptions, which unsubscribes any
        // pending verify request before the fragment goes away.
        subscriptions.clear();
        presenter.hideLoading();
    }

    @Override
    public FragmentActivity getActivity2() {
        return getActivity();
    }

    @Override
    public void refreshState() {
        // The presenter calls this when the verify request subscribes, so loading turns on only
        // after validation has passed.
        setLoading(true);
    }

    @Override
    public void dismissPopup() {
        // Called on both the success path and the error path, so loading is turned off whatever
        // the outcome.
        setLoading(false);
    }

    @Override
    public void onResetSuccess() {
        // Reads the field again at success time, so it saves whatever text the field holds when
        // the response arrives.
        CustomerViewModelUtil.setPassword(getActivity(), ViewUtils.getText(newPwdView));
        // The host may not have attached, so the step-complete callback is skipped when no
        // listener is set.
        if (listener != null) {
            listener.onShow();
        }
    }

    @Override
    public void showError(Throwable throwable) {
        // Only an ApiException2 carries a server message; any other throwable shows the fixed
        // failure text instead.
        ApiException2 e = null;
        if (throwable instanceof ApiException2) {
            e = (ApiException2) throwable;
        }
        ToastUtils.showToastText(getContext(), e == null ? "密码设置失败" : e.getErrorMessage());
    }

}
