/*
 * Runs the new-password step of password recovery. It reads the launch type from its arguments,
 * checks the typed password on the device, and passes it to a ResetPasswordPresenter, which
 * reports back through onResetSuccess or onResetError and through the progress callbacks
 * refreshState and dismissPopup. The other inputs the reset needs are read from the activity
 * through EPassportFindPasswordActivity. Page create, view and disappear events are tracked with
 * step index 2, where the account fragment uses 0.
 */
package com.meituan.epassport.manage.forgot.view;

import com.meituan.epassport.base.error.ErrorHandler;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.ProgressCallback;
import com.meituan.epassport.base.staterx.StateRxBinder;
import com.meituan.epassport.base.theme.ThemeColors;
import com.meituan.epassport.base.track.AnalyticsTracker;
import com.meituan.epassport.base.ui.PrettyPasswordInputText;
import com.meituan.epassport.base.utils.I18nUtils;
import com.meituan.epassport.base.utils.InputValidator;
import com.meituan.epassport.base.utils.StringUtils;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.manage.ManageResources;
import com.meituan.epassport.manage.forgot.ForgotCodes;
import com.meituan.epassport.manage.forgot.contract.ForgotContract;
import com.meituan.epassport.manage.forgot.presenter.ResetPasswordPresenter;

public class EPassportResetPasswordFragment extends BaseFragment implements ForgotContract.ResetView {
    public PrettyPasswordInputText passwordInput;

    public ToggleButton eyeToggle;

    /**
     * Set in onAttach only when the attaching context implements ProgressCallback; otherwise it
     * stays null and a successful reset neither tracks a click nor calls onHide.
     */
    public ProgressCallback host;

    /**
     * Defaults to 1 and is replaced in onCreate from the "launch_type" argument; 1 picks the SMS
     * route in submitPassword, and any other value picks the ticket route.
     */
    public int launchType = 1;

    public ResetPasswordPresenter presenter;

    /**
     * Stores the type under the same "launch_type" key that onCreate reads, so the type travels
     * with the fragment's argument bundle instead of a constructor parameter.
     */
    public static EPassportResetPasswordFragment newInstance(int type) {
        EPassportResetPasswordFragment fragment = new EPassportResetPasswordFragment();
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
        // With no arguments, for example when the fragment is built with the plain constructor,
        // launchType keeps its default of 1 and the SMS route is used.
        if (getArguments() != null) {
            launchType = getArguments().getInt("launch_type", 1);
        }
        // A new presenter is made on each onCreate and detached in onDestroy, so its lifetime
        // matches the fragment's.
        presenter = new ResetPasswordPresenter(this);
        AnalyticsTracker.trackPageCreate(ForgotCodes.getCodeId(launchType, 2));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(ManageResources.Layout2.epassport_fragment_reset_password, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(ManageResources.Id.tv_new_pwd)).setText(
                I18nUtils.getText("ep_sdk_new_password",
                        StringUtils.getString(ManageResources.StringRes2.epassport_new_pwd))
        );
        ((TextView) view.findViewById(ManageResources.Id.tv_pwd_tips)).setText(
                I18nUtils.getText("ep_sdk_new_password_setting_number_digits",
                        StringUtils.getString(ManageResources.StringRes2.epassport_find_password_reset_hint))
        );
        passwordInput = view.findViewById(ManageResources.Id.new_password_ict);
        passwordInput.setHint(
                I18nUtils.getText("ep_sdk_please_enter_password",
                        StringUtils.getString(ManageResources.StringRes2.epassport_login_password_hint))
        );
        Button button = view.findViewById(ManageResources.Id.commit_btn);
        button.setText(
                I18nUtils.getText("ep_sdk_confirm",
                        StringUtils.getString(ManageResources.StringRes2.epassport_dialog_confirm))
        );
        eyeToggle = view.findViewById(ManageResources.Id.password_eye);

        button.setBackgroundResource(ThemeColors.getButtonBackgroundRes());
        button.setOnClickListener(this::submitPassword);
        StateRxBinder.create().addInput(passwordInput).bindTarget((View) button);

        // Must run after passwordInput and eyeToggle are looked up, because the toggle handler
        // that initEyeToggle fires at once uses both fields.
        initEyeToggle();
    }

    private void submitPassword(View view) {
        String password = passwordInput.getText().toString();
        // The checks run in a fixed order: empty, length, allowed characters, then strength. Each
        // failure shows one toast and returns, so only the first rule that fails is reported and
        // the presenter is not called.
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(getContext(),
                    I18nUtils.getText("ep_sdk_please_enter_password_number",
                            getString(ManageResources.StringRes2.epassport_sign_up_password)));
            return;
        }
        if (!InputValidator.isPasswordLength(password)) {
            ToastUtils.showToast(getContext(), getString(ManageResources.StringRes2.epassport_password_length_error));
            return;
        }
        if (!InputValidator.isAllowedPasswordChars(password)) {
            ToastUtils.showToast(getContext(), getString(ManageResources.StringRes2.epassport_password_chars_error));
            return;
        }
        if (!InputValidator.isStrongPassword(password)) {
            ToastUtils.showToast(getContext(), getString(ManageResources.StringRes2.epassport_password_complexity_error));
            return;
        }

        // Type 1 resets with the account and SMS code kept on the host activity. Any other type
        // resets with the chosen account's ticket kept there as verify code, so the earlier steps must have stored those
        // values first.
        if (launchType == 1) {
            presenter.resetPasswordBySms(EPassportFindPasswordActivity.getAccount(getActivity()),
                    EPassportFindPasswordActivity.getVerifyCode(getActivity()),
                    password);
        } else  {
            presenter.resetPasswordByTicket(EPassportFindPasswordActivity.getVerifyCode(getActivity()), password);
        }

    }

    private void initEyeToggle() {
        eyeToggle.setOnClickListener(this::togglePasswordVisibility);
        // performClick flips the toggle's checked state and runs togglePasswordVisibility, so the
        // input type is set as soon as the view exists. Whether the password starts out visible
        // depends on the toggle's initial checked state in the layout.
        eyeToggle.performClick();
    }

    private void togglePasswordVisibility(View view) {
        if (eyeToggle.isChecked()) {
            // The class and variation constants use separate bits, so adding them gives the same
            // value as a bitwise OR.
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        // reset cursor position
        Editable text = passwordInput.getText();
        // Selecting at text.length() puts the cursor after the last character, for example at
        // index 6 for a six-character password. Empty text is skipped because it has nothing to
        // move past.
        if (!TextUtils.isEmpty(text)) {
            Selection.setSelection(text, text.length());
        }
    }

    @Override
    public void onResetSuccess() {
        if (host != null) {
            // Only launch types 1 and 2 send a click event, and each sends its own event string;
            // any other type goes straight to onHide.
            if (launchType == 1 || launchType == 2) {
                AnalyticsTracker.trackClick(ForgotCodes.getCodeId(launchType, 2),
                        ForgotCodes.getCodeKey(launchType, 2),
                        launchType == 1 ? "b_0kxsp3ib" : "b_pjocosgo");
            }

            host.onHide();
        }
    }

    @Override
    public void onResetError(Throwable throwable) {
        // The toast shows the description that ErrorHandler builds from the throwable. The
        // fragment stays on screen so the user can try again.
        showToast(ErrorHandler.getInstance().handleError(throwable).getDescription());
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.trackPageView(ForgotCodes.getCodeId(launchType, 2),
                ForgotCodes.getCodeKey(launchType, 2));
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsTracker.trackPageDisappear(ForgotCodes.getCodeId(launchType, 2),
                ForgotCodes.getCodeKey(launchType, 2));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }

    public FragmentActivity getFragmentActivity() {
        return getActivity();
    }

    @Override
    public void refreshState() {
        // refreshState shows the progress indicator and dismissPopup hides it; the two are meant
        // to be called in pairs around a request.
        showProgress(true);
    }

    @Override
    public void dismissPopup() {
        showProgress(false);
    }

    // Entry points for the listener classes of this package, which cannot reach the private handlers
    public static void onResetPasswordClicked(EPassportResetPasswordFragment host, View view) {
        host.submitPassword(view);
    }

    public static void onToggleClicked(EPassportResetPasswordFragment host, View view) {
        host.togglePasswordVisibility(view);
    }
}
