/*
 * Installs the ePassport login SDK and keeps the login background source that the SDK is given.
 * installEPassport sets the environment and base URL, then registers a theme in which each
 * agreement link text opens a fixed web page through WebViewLauncher. The link clicks go through
 * four small listener classes that call back into the public click methods here. getLoginBgSource
 * picks a value on first use from install state and the saved token, persists it in DataBoard
 * under one key through setLoginBgSource, and caches it in a static field. EPassportConfigProvider
 * reads that value during login.
 */
package com.ellenia.aggregator.login;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ellenia.aggregator.R;
import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.utils.AppLogger;
import com.ellenia.aggregator.utils.SystemUtils;
import com.ellenia.aggregator.web.utils.WebViewLauncher;
import com.ellenia.aggregator.env.EnvManager;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.theme.LoginMode;
import com.meituan.epassport.base.theme.ThemeConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * ePassport配置管理
 */
public class EPassportConfigManager {
    /**
     * Cached copy of the stored background source, starting at 3. getLoginBgSource and
     * setLoginBgSource overwrite it with the value they read or write.
     */
    public static int loginBgSource;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        loginBgSource = 3;
    }

    public static void installEPassport(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 6690595)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 6690595);
            return;
        }
        com.meituan.epassport.manage.EPassportManage.install();
        // Environment code, Shark switch and base URL are set before install receives the theme.
        // The URL is read once from the EnvManager config current at this call.
        EPassportSdkManager.setEnv(4);
        EPassportSdkManager.enableShark();
        // Each link text is registered twice: with the main listener and with the fallback
        // listener. Both pairs open the same two pages.
        EPassportSdkManager.setBaseUrl(EnvManager.getInstance().getCurrentConfig().urlHttps);
        // Each listener keeps the context passed here and later uses it to open its page. The
        // provider instance answers the identity values the SDK asks for.
        EPassportSdkManager.install(context, new ThemeConfig.ThemeConfigBuilder(context).addOnClickListener("《隐私政策》", new PrivacyPolicyClickListener(context)).addOnClickListener("《服务协议》", new ServiceAgreementClickListener(context)).setThemeColor(context.getResources().getColor(R.color.epassport_theme_color)).addSecondaryOnClickListener("《隐私政策》", new PrivacyPolicyFallbackListener(context)).addSecondaryOnClickListener("《服务协议》", new ServiceAgreementFallbackListener(context)).setDefaultButtonBg(R.drawable.common_button_bg).setLoginMode(LoginMode.MOBILE_ACCOUNT).setExtraInt(R.mipmap.ic_logo).setShowTabs(true).setPolicyChecked(true).build(), new EPassportConfigProvider());
    }

    private static void openPrivacyPolicy(Context context, View view) {
        if (PatchProxy.isSupport(new Object[]{context, view}, null, changeQuickRedirect, 5859448)) {
            PatchProxy.accessDispatch(new Object[]{context, view}, null, changeQuickRedirect, 5859448);
        } else {
            WebViewLauncher.openUrl(context, "https://config.example/bm/config/feif416h4j01j284g5.html");
        }
    }

    private static void openServiceAgreement(Context context, View view) {
        if (PatchProxy.isSupport(new Object[]{context, view}, null, changeQuickRedirect, 12974995)) {
            PatchProxy.accessDispatch(new Object[]{context, view}, null, changeQuickRedirect, 12974995);
        } else {
            WebViewLauncher.openUrl(context, "https://config.example/bm/config/b3ab9b6heja19i3db8.html");
        }
    }

    private static void openPrivacyPolicyFallback(Context context, View view) {
        if (PatchProxy.isSupport(new Object[]{context, view}, null, changeQuickRedirect, 7449454)) {
            PatchProxy.accessDispatch(new Object[]{context, view}, null, changeQuickRedirect, 7449454);
        } else {
            WebViewLauncher.openUrl(context, "https://config.example/bm/config/feif416h4j01j284g5.html");
        }
    }

    private static void openServiceAgreementFallback(Context context, View view) {
        if (PatchProxy.isSupport(new Object[]{context, view}, null, changeQuickRedirect, 16715379)) {
            PatchProxy.accessDispatch(new Object[]{context, view}, null, changeQuickRedirect, 16715379);
        } else {
            WebViewLauncher.openUrl(context, "https://config.example/bm/config/b3ab9b6heja19i3db8.html");
        }
    }

    public static int getLoginBgSource() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 12371145)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 12371145)).intValue();
        }
        // First resolution: with no stored key, a fresh install or an empty token gives 3, and a
        // non-empty token gives 32. Either choice is persisted, so later calls take the stored
        // branch. Example: an upgraded app with a saved token gets 32 now and reads 32 back on
        // every later call.
        if (!com.meituan.banma.databoard.DataBoard.getInstance().contains("sp_last_login_bg_source")) {
            if (SystemUtils.isFirstInstall()) {
                AppLogger.log("EPassportConfigManager", "首次安装，默认设置外卖商家端登录");
                setLoginBgSource(3);
            } else if (!TextUtils.isEmpty(AppInfo.getToken())) {
                AppLogger.log("EPassportConfigManager", "升级安装，如果登录过青云账号，设置为青云登录");
                setLoginBgSource(32);
            } else {
                AppLogger.log("EPassportConfigManager", "升级安装，也没有登录青云账号，设置为外卖商家端登录");
                setLoginBgSource(3);
            }
        } else {
            // The stored value wins over the derivation. A missing or unreadable entry falls back
            // to 3, and the cache is refreshed on each call.
            loginBgSource = com.meituan.banma.databoard.DataBoard.getInstance().getInt("sp_last_login_bg_source", 3);
            AppLogger.log("EPassportConfigManager", "已设置过bgSource：" + loginBgSource);
        }
        return loginBgSource;
    }

    public static void setLoginBgSource(int i) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, null, changeQuickRedirect, 5984852)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, null, changeQuickRedirect, 5984852);
            return;
        }
        // Writing the key makes getLoginBgSource read this value from now on instead of deriving
        // one.
        com.meituan.banma.databoard.DataBoard.getInstance().put("sp_last_login_bg_source", Integer.valueOf(i));
        loginBgSource = i;
    }

    /**
     * Entry points for the listener classes. Each delegates to its private opener, so that
     * opener's own patch check still applies.
     */
    public static void onPrivacyPolicyClick(Context context, View view) {
        openPrivacyPolicy(context, view);
    }

    public static void onServiceAgreementClick(Context context, View view) {
        openServiceAgreement(context, view);
    }

    public static void onPrivacyPolicyFallbackClick(Context context, View view) {
        openPrivacyPolicyFallback(context, view);
    }

    public static void onServiceAgreementFallbackClick(Context context, View view) {
        openServiceAgreementFallback(context, view);
    }
}
