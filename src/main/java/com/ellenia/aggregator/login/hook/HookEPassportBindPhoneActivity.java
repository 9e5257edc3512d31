/*
 * Shows the phone-binding step of account login inside one activity. The intent's extras choose
 * which binding fragment is shown and how the back key behaves. They also decide whether launch
 * metrics are recorded and whether the app reopens after logout. When the account is not yet
 * bound, back does not close the page; it offers a logout dialog instead. A successful logout
 * clears the stored login and session state and the notifications, then closes the page.
 */
package com.ellenia.aggregator.login.hook;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Pair;
import android.view.View;
import android.view.Window;

import com.ellenia.aggregator.R;
import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.app.AppState;
import com.ellenia.aggregator.login.AccountBridge;
import com.ellenia.aggregator.login.LoginManager;
import com.ellenia.aggregator.mmp.MmpRouter;
import com.ellenia.aggregator.monitor.LaunchMonitor;
import com.ellenia.aggregator.push.notification.NotificationHelper;
import com.ellenia.aggregator.ui.dialog.CommonContentDialog;
import com.ellenia.aggregator.utils.ActivityUtils;
import com.ellenia.aggregator.utils.AppLogger;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.manage.bindphone.EPassportReBindPhoneFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HookEPassportBindPhoneActivity extends AppCompatActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These three flags are set only in onCreate from intent extras and read later by
     * onBackPressed and the logout callback.
     */
    public boolean accountAlreadyBound = false;
    public boolean needRelaunch = false;
    public boolean needMetrics = false;

    public HookEPassportBindPhoneActivity() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HookEPassportBindPhoneActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 702046)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 702046);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] os = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = HookEPassportBindPhoneActivity.changeQuickRedirect;
        // When a patch is installed, it replaces all of onCreate, so the flags keep their false
        // defaults unless the patch sets them.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 3055075)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 3055075);
            return;
        }
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra reads as false; an intent with no extras therefore shows
        // HookEPassportBindPhoneFragment and blocks the back key.
        accountAlreadyBound = intent.getBooleanExtra("current_account_already_binded", false);
        needRelaunch = intent.getBooleanExtra("need_relaunch", false);
        needMetrics = intent.getBooleanExtra("need_metrics", false);
        // For example, current_account_already_binded=true shows EPassportReBindPhoneFragment, and
        // back then closes the page normally.
        BaseFragment fragment = accountAlreadyBound?EPassportReBindPhoneFragment.newInstance():HookEPassportBindPhoneFragment.newInstance();
        // The window feature must be requested before setContentView, or the framework rejects the
        // request.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.epassport_activity_common_layout);
        // The commit runs at once and does not throw if the activity state has already been saved.
        this.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commitNowAllowingStateLoss();

        // 埋点
        if (needMetrics) {
            // The step is recorded before finishLaunch so that it counts toward the launch that is
            // being closed.
            LaunchMonitor.recordStep("bind_phone_number_page_finish");
            LaunchMonitor.finishLaunch();
        }
    }

    @Override
    public void onBackPressed() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HookEPassportBindPhoneActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 13213013)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 13213013);
            return;
        }

        // For an unbound account, back only shows the dialog. Only the logout button has a
        // handler.
        if (!accountAlreadyBound) {
            AppLogger.log("HookBindPhone", "点击返回，弹窗");
            //不给返回，要求弹窗

            //弹窗提示
            new CommonContentDialog()
                    .setContent(this,
                            "继续返回将退出登录",
                            null, null,
                            new Pair<CharSequence, View.OnClickListener>("退出登录", this::onLogoutClick),
                            new Pair<CharSequence, View.OnClickListener>("继续绑定", null)
                    ).showByClassName();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 退出登陆
     */
    private void onLogoutClick(View view) {
        Object[] os = {view};
        ChangeQuickRedirect changeQuickRedirect = HookEPassportBindPhoneActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 8313560)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 8313560);
            return;
        }

        // The logout runs through AccountBridge and reports back through the callback. Only
        // onSuccess changes state, and onFailure leaves the page open.
        AccountBridge.logout(this,new AccountBridge.LoginCallback() {
            @Override
            public void onSuccess() {
                // Local login data, the session and all notifications are cleared before any
                // relaunch, so the reopened app starts logged out.
                LoginManager.clearLoginState();
                AppInfo.clearSession();
                NotificationHelper.getInstance().cancelAll(AppState.getAppContext());

                if (needRelaunch) {
                    // This runs only when need_relaunch was set. It passes this activity and null
                    // to MmpRouter before the page finishes.
                    MmpRouter.open(HookEPassportBindPhoneActivity.this, null);
                }

                // The callback may arrive after the activity has been destroyed. finish is called
                // only while it is still alive.
                if (ActivityUtils.isActivityAlive(HookEPassportBindPhoneActivity.this)) {
                    HookEPassportBindPhoneActivity.this.finish();
                }
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }


}
