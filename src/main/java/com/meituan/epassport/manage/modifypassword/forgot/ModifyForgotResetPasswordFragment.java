/*
 * Second step of the forgot-password flow: the user types a new password twice, the fragment
 * checks it locally, then hands it to the presenter along with the verification type and account
 * held in the shared ViewModel. The presenter reports back through the ModifyForgotPasswordView
 * methods: loading on and off, success and failure. On success, unless a plugin takes over, the
 * fragment logs the account out and calls the host's ProgressCallback.onHide. The lifecycle order
 * matters: onAttach caches the callback and tips, onCreate builds the presenter, onViewCreated
 * binds the views, and onDestroy unsubscribes the presenter.
 */
package com.meituan.epassport.manage.modifypassword.forgot;

import android.content.Context;
import android.content.Intent;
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

import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.ProgressCallback;
import com.meituan.epassport.base.network.LogoutCallback;
import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.base.staterx.StateRxBinder;
import com.meituan.epassport.base.theme.ThemeColors;
import com.meituan.epassport.base.track.AnalyticsTracker;
import com.meituan.epassport.base.ui.PrettyPasswordInputText;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.base.utils.InputValidator;
import com.meituan.epassport.manage.R;
import com.meituan.epassport.manage.StepView;
import com.meituan.epassport.manage.plugins.EPassportPlugins;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class ModifyForgotResetPasswordFragment extends BaseFragment implements ModifyForgotPasswordView {

    public static ChangeQuickRedirect changeQuickRedirect;
    public Button commitButton;
    public PrettyPasswordInputText confirmPasswordInput;
    public String firstTips;
    /**
     * This is the host activity when it implements ProgressCallback, and null otherwise; when
     * null, onResetPasswordSuccess does nothing.
     */
    public ProgressCallback progressCallback;
    public PrettyPasswordInputText newPasswordInput;
    public ModifyForgotPasswordPresenter presenter;
    public String secondTips;

    /**
     * Static accessor that the anonymous LogoutCallback in onResetPasswordSuccess uses to reach
     * progressCallback.
     */
    public static ProgressCallback getProgressCallback(ModifyForgotResetPasswordFragment modifyForgotResetPasswordFragment) {
        return modifyForgotResetPasswordFragment.progressCallback;
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 7030050)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 7030050);
            return;
        }
        super.onAttach(context);
        if (context instanceof ProgressCallback) {
            this.progressCallback = (ProgressCallback) context;
        }
        // Called once getActivity() is available, and before onViewCreated, which reads the tips
        // it stores.
        loadTips();
    }

    private void loadTips() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14947365)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14947365);
            return;
        }
        Intent intent = getActivity().getIntent();
        // Example: an intent from createIntent(ctx, "A", null) gives firstTips "A" and secondTips
        // null, so only the first tips view is overwritten.
        this.firstTips = intent.getStringExtra("first_tips");
        this.secondTips = intent.getStringExtra("second_tips");
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, 9621146)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, 9621146);
            return;
        }
        super.onCreate(bundle);
        // Created once per fragment instance, before any click can reach resetPassword; released
        // in onDestroy.
        this.presenter = new ModifyForgotPasswordPresenterImpl(this);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, 12767654)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, 12767654);
        }
        return layoutInflater.inflate(R.layout.epassport_forgot_reset_password_fragment, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, 12946838)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, 12946838);
            return;
        }
        super.onViewCreated(view, bundle);
        setupStepView((StepView) view.findViewById(R.id.step_view));
        this.newPasswordInput = (PrettyPasswordInputText) view.findViewById(R.id.new_password_ict);
        this.confirmPasswordInput = (PrettyPasswordInputText) view.findViewById(R.id.confirm_password_ict);
        this.commitButton = (Button) view.findViewById(R.id.commit_btn);
        this.commitButton.setBackgroundResource(ThemeColors.getButtonBackgroundRes());
        this.commitButton.setOnClickListener(new ResetPasswordClickListener(this));
        // Starts disabled; the StateRxBinder set up at the end of this method controls it from
        // then on.
        this.commitButton.setEnabled(false);
        SimpleActionBar simpleActionBar = (SimpleActionBar) view.findViewById(R.id.action_bar);
        simpleActionBar.setupNavigation();
        // A null or empty tip leaves the text that the layout defines.
        if (!TextUtils.isEmpty(this.firstTips)) {
            ((TextView) view.findViewById(R.id.first_tips)).setText(this.firstTips);
        }
        if (!TextUtils.isEmpty(this.secondTips)) {
            ((TextView) view.findViewById(R.id.second_tips)).setText(this.secondTips);
        }
        // The commit button is enabled only while both password inputs have content
        StateRxBinder.create().watch(this.newPasswordInput).watch(this.confirmPasswordInput).bind(this.commitButton);
    }

    private void checkAndSubmit(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 12568565)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 12568565);
            return;
        }
        // The checks run in a fixed order: the two inputs must match, then the length, the allowed
        // characters and the strength rules. The first check that fails shows its toast and stops.
        // Example: "abc" against "abd" shows only the mismatch toast, and no validator runs.
        if (!TextUtils.equals(this.newPasswordInput.getText().toString(), this.confirmPasswordInput.getText().toString())) {
            showToast("确认密码与密码不一致");
            return;
        }
        if (!InputValidator.isPasswordLength(this.newPasswordInput.getText().toString())) {
            showToast(R.string.epassport_password_length_error);
        } else if (!InputValidator.isAllowedPasswordChars(this.newPasswordInput.getText().toString())) {
            showToast(R.string.epassport_password_chars_error);
        } else if (!InputValidator.isStrongPassword(this.newPasswordInput.getText().toString())) {
            showToast(R.string.epassport_password_complexity_error);
        } else {
            // The tracking event is recorded for each submission that passes the local checks,
            // whatever the presenter later reports.
            resetPassword();
            HashMap hashMap = new HashMap();
            HashMap hashMap2 = new HashMap();
            // The SDK account's business id is nested under the "custom" key of the event map.
            hashMap2.put("accountId", EPassportSdkManager.getAccount().getBizAcctId());
            hashMap.put("custom", hashMap2);
            AnalyticsTracker.trackEvent("", "", "", hashMap);
        }
    }

    private void setupStepView(StepView stepView) {
        if (PatchProxy.isSupport(new Object[]{stepView}, this, changeQuickRedirect, 14958284)) {
            PatchProxy.accessDispatch(new Object[]{stepView}, this, changeQuickRedirect, 14958284);
            return;
        }
        // The adapter describes two steps with blank titles; an index outside the array gets a
        // null title.
        stepView.setAdapter(new StepView.StepViewAdapter() {
            public String[] titles = {"", ""};

            @Override // com.meituan.epassport.manage.StepView.StepViewAdapter
            public int getCount() {
                return 2;
            }

            @Override // com.meituan.epassport.manage.StepView.StepViewAdapter
            public String getTitle(int i) {
                if (i < this.titles.length) {
                    return this.titles[i];
                }
                return null;
            }
        });
        // Marks the second of the two steps as current, matching the 0-based indexing that
        // getTitle uses.
        stepView.setStepPosition(1);
    }

    private void resetPassword() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15084389)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15084389);
        } else {
            // The verification type and account come from the shared ViewModel, where the previous
            // step stored them, and the password comes from the first input.
            this.presenter.resetPassword(EPassportModifyForgotPasswordActivity.getVerifyType(getActivity()), EPassportModifyForgotPasswordActivity.getAccount(getActivity()), this.newPasswordInput.getText().toString());
        }
    }

    @Override // com.meituan.epassport.manage.modifypassword.forgot.ModifyForgotPasswordView
    public void onResetPasswordSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16043761)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16043761);
        } else if (!ActivityUtils.isInvalid(getActivity()) && !EPassportPlugins.getInstance().onResetSuccess(getActivity()) && this.progressCallback != null) {
            EPassportSdkManager.logout(getContext(), new LogoutCallback() {
                @Override // com.meituan.epassport.base.network.LogoutCallback
                public void onSuccess() {
                    // After logout, this toast tells the user the account was forced out. onHide
                    // then finishes the host activity.
                    ModifyForgotResetPasswordFragment.this.showToast("修改成功，该账号已强制登出");
                    ModifyForgotResetPasswordFragment.getProgressCallback(ModifyForgotResetPasswordFragment.this).onHide();
                }

                @Override // com.meituan.epassport.base.network.LogoutCallback
                public void onFailure(String str) {
                }
            });
        }
    }

    @Override // com.meituan.epassport.manage.modifypassword.forgot.ModifyForgotPasswordView
    public void onResetPasswordFailed(Throwable th) {
        if (PatchProxy.isSupport(new Object[]{th}, this, changeQuickRedirect, 14896422)) {
            PatchProxy.accessDispatch(new Object[]{th}, this, changeQuickRedirect, 14896422);
        } else if (!ActivityUtils.isInvalid(getActivity()) && !EPassportPlugins.getInstance().onResetFailed(getActivity(), th) && (th instanceof ApiException2)) {
            showToast(((ApiException2) th).getErrorMessage());
        }
    }

    @Override // com.meituan.epassport.manage.modifypassword.forgot.ModifyForgotPasswordView
    public FragmentActivity getFragmentActivity() {
        // Gives the presenter the host activity.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5106343) ? (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5106343) : getActivity();
    }

    @Override // com.meituan.epassport.manage.modifypassword.forgot.ModifyForgotPasswordView
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6823737)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6823737);
        } else {
            // showProgress is inherited from BaseFragment, and hideLoading calls it with false.
            showProgress(true);
        }
    }

    @Override // com.meituan.epassport.manage.modifypassword.forgot.ModifyForgotPasswordView
    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8887972)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8887972);
        } else {
            showProgress(false);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6688760)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6688760);
            return;
        }
        super.onDestroy();
        // Releases the presenter's subscriptions when the fragment is destroyed.
        this.presenter.unsubscribe();
    }

    // Entry point for ResetPasswordClickListener
    public static void onCommitClicked(ModifyForgotResetPasswordFragment modifyForgotResetPasswordFragment, View view) {
        // The clicked view is passed along, but checkAndSubmit does not use it.
        modifyForgotResetPasswordFragment.checkAndSubmit(view);
    }
}
