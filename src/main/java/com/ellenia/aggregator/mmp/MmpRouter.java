package com.ellenia.aggregator.mmp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ellenia.aggregator.activity.QYMainActivity;
import com.ellenia.aggregator.agreement.AgreementInstrumentation;
import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.config.ConfigModel;
import com.ellenia.aggregator.login.LoginManager;
import com.ellenia.aggregator.login.activity.WaimaiRegisterNoticeActivity;
import com.ellenia.aggregator.login.bean.UserInfo;
import com.ellenia.aggregator.monitor.LaunchMonitor;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.mmp.lib.HeraActivity;

/**
 * Opens the mini-program home container (QYMainActivity, or its container page when the launch is
 * degraded) on the page that fits the user.
 */
public class MmpRouter {
    public static final String RIDER_HOME_PATH = "/rider/pages/home/index";
    public static final String CHOOSE_ROLE_PATH = "/pages/account/pages/chooseRole/index";

    /**
     * Opens the container on targetPath; null leaves the page to the container (by role).
     */
    public static void open(Context context, String targetPath) {
        open(context, targetPath, false);
    }

    /**
     * Opens the home of the user signed in last, which the container picks from the stored role.
     */
    public static void openLastLoginHome(Context context) {
        open(context, null, false);
    }

    /**
     * After a sign-in: a Waimai merchant account without a phone first goes to the phone binding
     * notice (which routes here again once bound); otherwise the role decides the page, 2 the rider
     * home and 0 the role choice. relaunch restarts the container in a new task.
     */
    public static void routeAfterLogin(Activity activity, boolean relaunch, boolean needMetrics) {
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null && userInfo.loginWithWmUser == 1 && userInfo.hasPhone == 0) {
            NativeLogger.log("MmpRouter", "routeAfterLogin: wm_bind_phone");
            Intent intent = new Intent(activity, WaimaiRegisterNoticeActivity.class);
            intent.putExtra("need_relaunch", relaunch);
            intent.putExtra("need_metrics", needMetrics);
            activity.startActivity(intent);
            return;
        }
        int role = LoginManager.getCurrentRole();
        String targetPath = role == 2 ? RIDER_HOME_PATH : role == 0 ? CHOOSE_ROLE_PATH : null;
        NativeLogger.log("MmpRouter", "routeAfterLogin: role=" + role + " relaunch=" + relaunch);
        open(activity, targetPath, relaunch);
        if (needMetrics) {
            LaunchMonitor.recordStep("mmp_home_page_login_user_open");
        }
    }

    private static void open(Context context, String targetPath, boolean relaunch) {
        Intent intent = new Intent(context, QYMainActivity.class);
        // A degraded launch skips the main activity (the instrumentation would turn it into the
        // launch page again) and opens its container page, on the page that it would pick.
        if (AgreementInstrumentation.launchPageDegraded) {
            intent = new Intent(context, HeraActivity.class).putExtra(HeraActivity.EXTRA_APP_ID, "YOUR_MMP_APP_ID");
            boolean loggedOut = TextUtils.isEmpty(AppInfo.getUserId()) || TextUtils.isEmpty(AppInfo.getToken());
            int role = loggedOut ? -1 : LoginManager.getCurrentRole();
            boolean loginPageDegraded = ConfigModel.getInstance().getClientConfig().launchLoginPageDegrade != 0;
            targetPath = role == 2 ? RIDER_HOME_PATH : role == 0 && !loginPageDegraded ? CHOOSE_ROLE_PATH : targetPath;
        }
        if (!TextUtils.isEmpty(targetPath)) {
            intent.putExtra("targetPath", targetPath);
        }
        if (relaunch) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }
}
