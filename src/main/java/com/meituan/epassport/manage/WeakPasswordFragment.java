/*
 * A dialog the user cannot cancel, which makes them replace a weak password before carrying on.
 * Clicks on the submit and forgot buttons go through listener objects that are given this
 * fragment. The submit path checks the inputs and hands the pair to the presenter. On success,
 * showResult clears the stored change flag, passes the account on through onEvent and closes the
 * dialog.
 */
package com.meituan.epassport.manage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.epassport.base.ResultView;
import com.meituan.epassport.base.SimpleDialogFragment;
import com.meituan.epassport.base.datastore.TokenStore;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.utils.InputValidator;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.manage.modifypassword.forgot.EPassportModifyForgotPasswordActivity;

/**
 * The forced change of a weak password after login: the old and the new password. Once the server took
 * the new one, the signed-in account goes to the dialog's listener and the login goes on.
 */
public class WeakPasswordFragment extends SimpleDialogFragment implements ResultView<EPassportApiResponse<NormalResponse>> {

    public ResetPasswordPresenter presenter;
    public TextView oldPasswordInput;
    public TextView newPasswordInput;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and taps outside cannot close the dialog, so it closes only through
        // dismissAllowingStateLoss after a successful change.
        setCancelable(false);
        // Created here rather than with the view, so it already exists when the inputs are bound;
        // onDestroy tears it down.
        presenter = new ResetPasswordPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(ManageResources.Layout2.epassport_fragment_change_pwd, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        oldPasswordInput = (TextView) view.findViewById(ManageResources.Id.origin_pwd);
        newPasswordInput = (TextView) view.findViewById(ManageResources.Id.new_pwd);
        view.findViewById(ManageResources.Id.complete_button).setOnClickListener(new WeakPasswordFirstClickListener(this));
        view.findViewById(ManageResources.Id.forgot_old_password).setOnClickListener(new WeakPasswordSecondClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.cancelRequests();
        presenter.detachView();
    }

    /**
     * Submits the change after the same checks as the change-password screen.
     */
    public static void handleFirstClick(WeakPasswordFragment fragment, View view) {
        // Reads the fields bound in onViewCreated, so this must only run once the view exists.
        String oldPassword = fragment.oldPasswordInput.getText().toString();
        String newPassword = fragment.newPasswordInput.getText().toString();
        // The checks run in order and only the first failure is toasted. The old password is only
        // tested for being non-empty, while the new one must pass length, allowed characters and
        // strength. For example, an empty old password is the one reported even when the new one
        // is also invalid.
        if (TextUtils.isEmpty(oldPassword)) {
            fragment.toast(ManageResources.StringRes2.epassport_please_enter_origin_pwd);
        } else if (!InputValidator.isPasswordLength(newPassword)) {
            fragment.toast(ManageResources.StringRes2.epassport_password_length_error);
        } else if (!InputValidator.isAllowedPasswordChars(newPassword)) {
            fragment.toast(ManageResources.StringRes2.epassport_password_chars_error);
        } else if (!InputValidator.isStrongPassword(newPassword)) {
            fragment.toast(ManageResources.StringRes2.epassport_password_complexity_error);
        } else {
            fragment.presenter.resetPassword(oldPassword, newPassword);
        }
    }

    /**
     * Forgot the old password: reset it by SMS instead.
     */
    public static void handleSecondClick(WeakPasswordFragment fragment, View view) {
        // The dialog is not dismissed here, so it is still waiting when the user comes back from
        // the reset screen.
        fragment.startActivity(EPassportModifyForgotPasswordActivity.createIntent(fragment.getActivity(), null, null));
    }

    private void toast(int resId) {
        ToastUtils.showToast(getActivity(), getString(resId));
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showResult(EPassportApiResponse<NormalResponse> result) {
        ToastUtils.showToast(getActivity(), getString(ManageResources.StringRes2.epassport_change_pwd_success));
        TokenBaseModel model = TokenStore.getCurrentAccountInfo();
        if (model != null && model.getNeedChange() != null) {
            // Clears the stored must-change flag and saves the token, so the stored account no
            // longer asks for a change.
            model.getNeedChange().needChangePassword = false;
            TokenStore.saveToken(model);
        }
        // The listener gets the model even when none was stored, in which case it receives null.
        onEvent(model);
        // Allows dismissal after the host saved its state, since the result arrives from a request
        // and may land after the activity stopped.
        dismissAllowingStateLoss();
    }
}
