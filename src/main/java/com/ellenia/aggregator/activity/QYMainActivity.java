/*
 * Main container activity. In onCreate it sends users who lack a user id or token to the login
 * page and finishes, unless login-page degradation is configured. Otherwise it sets the start path
 * by role, and on a fresh start it registers on the event bus and lays a logo view over the
 * content. The logo is removed by onMmpPageRender under configured or login conditions, or by a
 * user info event once the first render is done. Removing the logo also unregisters from the bus,
 * and onDestroy unregisters if the logo was never removed. Back presses go to the page manager
 * first and otherwise move the task to the back.
 */
package com.ellenia.aggregator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellenia.aggregator.R;
import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.config.ConfigModel;
import com.ellenia.aggregator.launch.LaunchEvents;
import com.ellenia.aggregator.login.AccountBridge;
import com.ellenia.aggregator.login.LoginManager;
import com.ellenia.aggregator.mmp.MmpRouter;
import com.ellenia.aggregator.monitor.LaunchMonitor;
import com.ellenia.aggregator.utils.SystemUtils;
import com.meituan.banma.base.common.bus.BusProvider;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.banma.nativecore.ReportHelper;
import com.meituan.metrics.MetricsSettings;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.otto.Subscribe;

import java.util.HashMap;

public class QYMainActivity extends BaseMmpActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so once any instance sees role 2 the flag stays true for later instances; nothing
     * here resets it.
     */
    public static boolean isRiderRole;
    /**
     * Guards against registering twice or unregistering when not registered; removeLogo and
     * onDestroy both clear it.
     */
    public boolean busRegistered;
    /**
     * Null before addLogo and after removeLogo; removeLogo uses the null to turn repeat calls into
     * no-ops.
     */
    public View logoView;

    public QYMainActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2257130)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2257130);
        } else {
            this.busRegistered = false;
        }
    }

    public void onCreate(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 579625)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 579625);
            return;
        }
        // Any non-zero launchLoginPageDegrade counts as degraded. That skips the login redirect
        // below and also the role-choice path.
        boolean loginPageDegraded = ConfigModel.getInstance().getClientConfig().launchLoginPageDegrade != 0;
        // Both user id and token must be non-empty. If either is empty, the login page opens, and
        // on success routing is handed to MmpRouter.routeAfterLogin.
        if (!loginPageDegraded && (TextUtils.isEmpty(AppInfo.getUserId()) || TextUtils.isEmpty(AppInfo.getToken()))) {
            AccountBridge.openLoginPage(this, new AccountBridge.LoginCallback() {
                public void onSuccess() {
                    MmpRouter.routeAfterLogin(QYMainActivity.this, true, false);
                }

                public void onFailure(String str) {
                }
            });
            finish();
            // super.onCreate still runs after finish, because an Activity subclass must call
            // through to super in onCreate even when it is finishing.
            super.onCreate(bundle);
            return;
        }
        LaunchMonitor.recordStep("mmp_container_created");
        // Intent setup is wrapped so that a failure here is logged and the container still starts.
        try {
            Intent intent = getIntent();
            intent.putExtra("appId", "YOUR_MMP_APP_ID");
            int currentRole = LoginManager.getCurrentRole();
            NativeLogger.log("QYMainActivity", "role=" + currentRole);
            // Role 2 gets the rider home path, and role 0 gets role choice only when login is not
            // degraded; any other role leaves targetPath as this code found it.
            if (currentRole == 2) {
                isRiderRole = true;
                intent.putExtra("targetPath", "/rider/pages/home/index");
            } else if (!loginPageDegraded && currentRole == 0) {
                intent.putExtra("targetPath", "/pages/account/pages/chooseRole/index");
            }
        } catch (Exception e) {
            NativeLogger.logException("QYMainActivity", e);
        }
        super.onCreate(bundle);
        // Runs only on a fresh start; a recreation from saved state adds no logo and does not
        // register on the bus.
        if (bundle == null) {
            if (!this.busRegistered) {
                BusProvider.getInstance().register(this);
                this.busRegistered = true;
            }
            addLogo();
            // When hideLogoWhatever is 1, a QYMainActivityRunnable is also posted to the main
            // handler 2000 ms later.
            if (ConfigModel.getInstance().getClientConfig().hideLogoWhatever == 1) {
                SystemUtils.getMainHandler().postDelayed(new QYMainActivityRunnable(this), 2000);
            }
        }
        // Metrics are switched off on every create, recreations included.
        MetricsSettings.getInstance().setEnabled(false);
    }

    public void onStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8369065)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8369065);
            return;
        }
        super.onStart();
        LaunchMonitor.recordStep("mmp_container_started");
    }

    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1953088)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1953088);
            return;
        }
        super.onResume();
        LaunchMonitor.recordStep("mmp_container_resumed");
    }

    public void onBackPressed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9879806)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9879806);
            return;
        }
        NativeLogger.log("QYMainActivity", "onBackPressed");
        // A moveTaskToBackDegrade of 1 restores the default back behavior. Otherwise pageManager
        // gets the press first; only if it does not handle it is the task moved back, keeping the
        // activity alive, and the back key reported.
        if (ConfigModel.getInstance().getClientConfig().moveTaskToBackDegrade == 1) {
            super.onBackPressed();
        } else if (!pageManager.handleBackPressed()) {
            moveTaskToBack(true);
            ReportHelper.report("onKey", new HashMap<String, String>() {
                {
                    put("key", "back");
                }
            });
        }
    }

    @Override
    public boolean moveTaskToBack(boolean z) {
        Object[] objArr = {Byte.valueOf(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11933240)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11933240)).booleanValue();
        }
        // If the platform call throws, the activity is finished instead and false is returned.
        try {
            NativeLogger.log("QYMainActivity", "moveTaskToBack");
            return super.moveTaskToBack(z);
        } catch (Exception e) {
            finish();
            NativeLogger.log("QYMainActivity", "moveTaskToBack fail, e=" + e);
            return false;
        }
    }

    @Override
    public void onMmpPageRender() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13957985)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13957985);
            return;
        }
        LaunchMonitor.recordStep("mmp_first_page_render");
        // The logo is removed when hideLogoWhatever is 1, when the user id or token is empty, or
        // when LoginManager.loggedIn is set. Otherwise removal in this file waits for
        // onUserInfoFetch.
        if (ConfigModel.getInstance().getClientConfig().hideLogoWhatever == 1 || TextUtils.isEmpty(AppInfo.getUserId()) || TextUtils.isEmpty(AppInfo.getToken()) || LoginManager.loggedIn) {
            removeLogo();
        }
    }

    @Subscribe
    public void onUserInfoFetch(LaunchEvents.UserInfoEvent userInfoEvent) {
        Object[] objArr = {userInfoEvent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9528813)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9528813);
            return;
        }
        NativeLogger.log("QYMainActivity", "onUserInfoFetch");
        // The event removes the logo only after the first render; an earlier event is ignored
        // here, and onMmpPageRender then decides.
        if (this.firstRenderDone) {
            removeLogo();
        }
    }

    private void addLogo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 811591)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 811591);
            return;
        }
        View decorView = getWindow().getDecorView();
        if (decorView != null) {
            View findViewById = decorView.findViewById(android.R.id.content);
            // The logo is added only when the content view is a ViewGroup; otherwise logoView
            // stays null and removeLogo does nothing.
            if (findViewById instanceof ViewGroup) {
                // Inflated with a null root, so addView gives the view default layout params
                // rather than ones resolved against the content view.
                this.logoView = LayoutInflater.from(this).inflate(R.layout.view_logo, null);
                ((ViewGroup) findViewById).addView(this.logoView);
            }
        }
    }

    private void removeLogo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13231012)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13231012);
        } else if (this.logoView != null) {
            // Unregistering here ties bus listening to the logo's lifetime, so user info events
            // are no longer received once the logo is gone.
            if (this.busRegistered) {
                this.busRegistered = false;
                BusProvider.getInstance().unregister(this);
            }
            // The view is hidden, not removed from its parent, and clearing the field makes the
            // next call a no-op.
            this.logoView.setVisibility(View.GONE);
            this.logoView = null;
        }
    }

    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3116557)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3116557);
            return;
        }
        super.onDestroy();
        // Covers the case where the logo was never removed, so the activity is not left registered
        // on the bus after destroy.
        if (this.busRegistered) {
            this.busRegistered = false;
            BusProvider.getInstance().unregister(this);
        }
    }

    /**
     * Static wrapper that lets code holding an instance run the private removeLogo.
     */
    public static void hideLogo(QYMainActivity qYMainActivity) {
        qYMainActivity.removeLogo();
    }
}
