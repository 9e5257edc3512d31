/*
 * Runs a three-step password recovery flow in one activity, choosing the steps from a launch type
 * read from a deep-link query or an int extra. onCreate reads that type, builds the matching
 * fragment list and step-header adapter, then shows the fragment at currentStep. Fragments move
 * the flow forward by calling onShow and end it through onHide, both from ProgressCallback. The
 * values the steps collect (account, phone, SMS code, new password, account info) pass between
 * them through one ForgotViewModel scoped to the hosting activity, reached by the static setters
 * and getters. Each method first lets PatchProxy dispatch to a registered replacement and returns
 * early when one exists.
 */
package com.meituan.epassport.manage.forgot.view;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.meituan.epassport.base.ProgressCallback;
import com.meituan.epassport.base.dialog.SimpleDialogFragment;
import com.meituan.epassport.base.extra.KeyboardUtils;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.base.utils.I18nUtils;
import com.meituan.epassport.base.utils.StringUtils;
import com.meituan.epassport.manage.ManageResources;
import com.meituan.epassport.manage.StepView;
import com.meituan.epassport.manage.forgot.ForgotViewModel;
import com.meituan.epassport.manage.forgot.model.AccInfo;
import com.meituan.epassport.manage.plugins.EPassportPlugins;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class EPassportFindPasswordActivity extends AppCompatActivity implements ProgressCallback {

    /**
     * Checked at the start of every method here; when PatchProxy reports support for a method's
     * id, the call goes through PatchProxy instead of the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public SimpleActionBar actionBar;

    /**
     * Selects the step set: type 1 titles start with entering an account, type 2 titles start with
     * verifying a phone number. readLaunchType forces any other value back to 1.
     */
    public int launchType;
    /**
     * Index into fragments of the step on screen; onShow only moves it forward and never past the
     * last index.
     */
    public int currentStep;

    public StepView stepView;
    public StepView.StepViewAdapter stepAdapter;
    /**
     * Filled by setupSteps in display order, so position i holds the fragment for step i and
     * matches title i of stepAdapter.
     */
    public List<Fragment> fragments;

    public EPassportFindPasswordActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8852745)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8852745);
            return;
        }
        // Defaults that hold until readLaunchType runs in onCreate.
        launchType = 1;
        currentStep = 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 9806188)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 9806188);
            return;
        }
        super.onCreate(savedInstanceState);
        // finish() does not end this method, so a recreated activity still inflates its layout and
        // shows step 0 before it closes; the flow is never resumed from a saved step.
        if (savedInstanceState != null) {
            finish();
        }
        // Must come before setContentView, because window features can't be requested once content
        // is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ManageResources.Layout.epassport_activity_find_pass);

        stepView = (StepView) findViewById(ManageResources.Id.step_header);
        actionBar = (SimpleActionBar) findViewById(ManageResources.Id.action_bar);
        // Order matters: setupSteps switches on launchType, and showCurrentFragment reads the list
        // that setupSteps builds.
        readLaunchType();
        setupSteps();
        showCurrentFragment();
    }


    private void setupSteps() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8783999)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8783999);
            return;
        }
        fragments = new ArrayList<>();
        // No default branch is needed because readLaunchType has already limited launchType to 1
        // or 2, so stepAdapter is always assigned before setAdapter.
        switch (launchType) {
            case 1:

                // Type 1 order, matching the titles below: enter account, verify phone number,
                // reset password.
                Fragment verifyAccountFragment = EPassportVerifyAccountFragment.newInstance(launchType);
                fragments.add(verifyAccountFragment);

                Fragment verifyMobileFragment = EPassportVerifySmsForAccountFragment.newInstance(launchType);
                fragments.add(verifyMobileFragment);

                Fragment resetPasswordFragment = EPassportResetPasswordFragment.newInstance(launchType);
                fragments.add(resetPasswordFragment);

                actionBar.setTitle(I18nUtils.getString("ep_sdk_forget_password", StringUtils.getString(ManageResources.Strings.epassport_forget_password)));

                stepAdapter = new StepView.StepViewAdapter() {
                    public String[] titles = {
                            I18nUtils.getString("ep_sdk_enter_account", "输入账号"),
                            I18nUtils.getString("ep_sdk_verify_phone_number", "验证手机号"),
                            I18nUtils.getString("ep_sdk_reset_password", "重设密码")
                    };

                    @Override
                    public String getTitle(int position) {
                        // Positions past the three titles yield null instead of throwing.
                        if (position < titles.length) {
                            return titles[position];
                        }
                        return null;
                    }

                    @Override
                    public int getCount() {
                        // Fixed at three to match the three fragments added above; changing the
                        // number of steps needs both updated.
                        return 3;
                    }
                };
                break;

            case 2:

                // Type 2 order, matching the titles below: verify phone number, select account,
                // reset password.
                Fragment verifyMobileFragment1 = EPassportVerifySmsFragment.newInstance(launchType);
                fragments.add(verifyMobileFragment1);

                Fragment accountInfoListFragment = EPassportAccountInfoListFragment.newInstance(launchType);
                fragments.add(accountInfoListFragment);

                Fragment resetPasswordFragment1 = EPassportResetPasswordFragment.newInstance(launchType);
                fragments.add(resetPasswordFragment1);

                actionBar.setTitle(I18nUtils.getString("ep_sdk_forget_account_and_password", StringUtils.getString(ManageResources.Strings.epassport_forget_acc_pw)));

                stepAdapter = new StepView.StepViewAdapter() {
                    public String[] titles = {
                            I18nUtils.getString("ep_sdk_verify_phone_number", "验证手机号"),
                            I18nUtils.getString("ep_sdk_select_account", "选择账号"),
                            I18nUtils.getString("ep_sdk_reset_password", "重设密码")
                    };

                    @Override
                    public String getTitle(int index) {
                        if (index < titles.length) {
                            return titles[index];
                        }
                        return null;
                    }

                    @Override
                    public int getCount() {
                        return 3;
                    }
                };
                break;
        }
        // Runs after either branch, once the title has been set.
        actionBar.setupNavigation();
        stepView.setAdapter(stepAdapter);
    }

    private void showCurrentFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11654745)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11654745);
            return;
        }
        // Hides the soft keyboard left open by the previous step's input.
        KeyboardUtils.hideKeyboard(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The first step appears without a transition; later steps slide in from the right while
        // the old one leaves to the left.
        if (currentStep != 0) {
            transaction.setCustomAnimations(
                    ManageResources.AnimIds.epassport_in_from_right,
                    ManageResources.AnimIds.epassport_out_to_left
            );
        }
        // replace removes the previous step's fragment from the container. commitAllowingStateLoss
        // lets the switch happen even after state was saved, at the cost that it may be missing
        // after a restore.
        transaction.replace(ManageResources.Id.container, fragments.get(currentStep), null)
                .commitAllowingStateLoss();
        // Keeps the header in line with the fragment, e.g. currentStep 1 highlights the second
        // title.
        stepView.setStepPosition(currentStep);
    }

    private void readLaunchType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12598963)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12598963);
            return;
        }
        if (getIntent() != null && getIntent().getData() != null) {
            // A deep link takes priority over the int extra. A query value that is absent, empty
            // or not an integer falls back to 1.
            try {
                launchType = Integer.parseInt(getParam("launch_type", String.valueOf(1)));
            } catch (NumberFormatException e) {
                launchType = 1;
            }
        } else {
            launchType = getIntent().getIntExtra("launch_type", 1);
        }
        // A deep link with launch_type=3 or an extra of 0 both end up as 1 here, so setupSteps
        // always sees a known value.
        if (launchType != 1 && launchType != 2) {
            launchType = 1;
        }
    }

    /**
     * Returns the named query parameter from the launching Intent's data URI. It returns fallback
     * when there is no Intent, no URI, or the parameter is missing or empty; e.g. for
     * launch_type=2 it returns "2", and for launch_type= it returns fallback.
     */
    public String getParam(String key, String fallback) {
        if (PatchProxy.isSupport(new Object[]{key, fallback}, this, changeQuickRedirect, 146756)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key, fallback}, this, changeQuickRedirect, 146756);
        }
        final Intent intent = getIntent();
        if (null != intent && null != intent.getData()) {
            final String param = intent.getData().getQueryParameter(key);
            if (!TextUtils.isEmpty(param)) {
                return param;
            }
        }
        return fallback;
    }

    @Override
    public void onShow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6618877)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6618877);
            return;
        }
        // With three steps the indices run 0..2; a call at step 2 leaves currentStep at 2 and only
        // replaces the container with the same fragment again.
        if (currentStep < fragments.size() - 1) {
            currentStep++;
        }
        showCurrentFragment();
    }

    @Override
    public void onHide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8841471)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8841471);
            return;
        }
        // The result is set before either the plugin or the dialog path runs. That way the caller
        // gets the account from the shared view model as the "login" extra whichever branch is
        // taken.
        Intent callbackData = new Intent();
        callbackData.putExtra("login", getAccount(this));
        setResult(RESULT_OK, callbackData);
        // A true return from the plugin means it handles completion; this branch neither shows the
        // dialog nor finishes the activity.
        if (EPassportPlugins.getInstance().onPasswordReset(this)) {
            // handled by the plugin, no dialog is shown
        } else {
            SimpleDialogFragment dialog = new SimpleDialogFragment.Builder()
                    .setContent(I18nUtils.getString("ep_sdk_modification_successful_please_use", StringUtils.getString(ManageResources.Strings.epassport_modify_success_hint)))
                    .setRightText(I18nUtils.getString("ep_sdk_i_know", StringUtils.getString(ManageResources.Strings.epassport_i_know)))
                    .setListener(new SimpleDialogFragment.DialogButtonListener() {
                        @Override
                        public void onLeftClick(View view, DialogFragment dialogFragment) {  // do nothing
                        }

                        @Override
                        public void onRightClick(View view, DialogFragment dialog) {
                            dialog.dismiss();
                            EPassportFindPasswordActivity.this.finish();
                        }
                    }).build();
            // Not cancelable, so back presses and outside taps don't dismiss it; the right button
            // is the only way out, and it also finishes the activity.
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), "FindPasswordSuccess");
        }
    }


    public static void setAccount(FragmentActivity activity, String account) {
        if (PatchProxy.isSupport(new Object[]{activity, account}, null, changeQuickRedirect, 8059329)) {
            PatchProxy.accessDispatch(new Object[]{activity, account}, null, changeQuickRedirect, 8059329);
            return;
        }
        // ViewModelProviders.of(activity) returns the same ForgotViewModel for the same activity.
        // A value set here by one step's fragment is therefore visible to later steps through the
        // matching getter.
        ViewModelProviders.of(activity)
                .get(ForgotViewModel.class)
                .setLogin(account);
    }

    /**
     * Stores the phone in the same activity-scoped view model, where getPhone reads it back.
     */
    public static void setPhone(FragmentActivity activity, String phone) {
        if (PatchProxy.isSupport(new Object[]{activity, phone}, null, changeQuickRedirect, 7272386)) {
            PatchProxy.accessDispatch(new Object[]{activity, phone}, null, changeQuickRedirect, 7272386);
            return;
        }
        ViewModelProviders.of(activity)
                .get(ForgotViewModel.class)
                .setPhone(phone);
    }

    /**
     * Stores the SMS code for later steps to read through getVerifyCode.
     */
    public static void setVerifyCode(FragmentActivity activity, String verifyCode) {
        if (PatchProxy.isSupport(new Object[]{activity, verifyCode}, null, changeQuickRedirect, 9343011)) {
            PatchProxy.accessDispatch(new Object[]{activity, verifyCode}, null, changeQuickRedirect, 9343011);
            return;
        }
        ViewModelProviders.of(activity)
                .get(ForgotViewModel.class)
                .setSmsCode(verifyCode);
    }

    /**
     * Writes only to the view model; no getter for the password is shown here.
     */
    public static void setNewPassword(FragmentActivity activity, String newPassword) {
        if (PatchProxy.isSupport(new Object[]{activity, newPassword}, null, changeQuickRedirect, 15454217)) {
            PatchProxy.accessDispatch(new Object[]{activity, newPassword}, null, changeQuickRedirect, 15454217);
            return;
        }
        ViewModelProviders.of(activity)
                .get(ForgotViewModel.class)
                .setPassword(newPassword);
    }

    public static void setAccInfo(FragmentActivity activity, AccInfo accInfo) {
        if (PatchProxy.isSupport(new Object[]{activity, accInfo}, null, changeQuickRedirect, 14314277)) {
            PatchProxy.accessDispatch(new Object[]{activity, accInfo}, null, changeQuickRedirect, 14314277);
            return;
        }
        ViewModelProviders.of(activity)
                .get(ForgotViewModel.class)
                .setAccInfo(accInfo);
    }

    /**
     * Used by onHide to return the account as the "login" extra; reads the same activity-scoped
     * view model that setAccount writes.
     */
    public static String getAccount(FragmentActivity activity) {
        return (String) (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 1509756) ? PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, 1509756) : ViewModelProviders.of(activity)
                .get(ForgotViewModel.class)
                .getLogin());
    }

    public static String getPhone(FragmentActivity activity) {
        return (String) (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 12322188) ? PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, 12322188) : ViewModelProviders.of(activity)
                .get(ForgotViewModel.class)
                .getPhone());
    }

    public static String getVerifyCode(FragmentActivity activity) {
        return (String) (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 3057583) ? PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, 3057583) : ViewModelProviders.of(activity)
                .get(ForgotViewModel.class)
                .getSmsCode());
    }

    /**
     * Returns whatever setAccInfo last stored in the shared view model for this activity.
     */
    public static AccInfo getAccInfo(FragmentActivity activity) {
        return (AccInfo) (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 12009604) ? PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, 12009604) : ViewModelProviders.of(activity)
                .get(ForgotViewModel.class)
                .getAccInfo());
    }
}
