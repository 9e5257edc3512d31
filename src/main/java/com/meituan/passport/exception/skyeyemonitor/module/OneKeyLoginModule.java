/*
 * Records whether one-tap operator login could be offered, for both the regular and the elder
 * login types. Both public entry points do nothing unless OperatorLoginUtils reports that
 * monitoring is enabled. They then log either a success or a failure whose reason getDisplayReason
 * derives from an ordered chain of SIM, network, switch, phone-number and login-state checks.
 * Every report, success or failure, carries the same snapshot of operator-login state built by
 * getReportParams.
 */
package com.meituan.passport.exception.skyeyemonitor.module;

import android.text.TextUtils;

import com.meituan.android.singleton.ContextSingleton;
import com.meituan.passport.LoginCallback;
import com.meituan.passport.PassportUIConfig;
import com.meituan.passport.UserCenter;
import com.meituan.passport.exception.monitor.PassportMonitor;
import com.meituan.passport.login.LoginSourceManager;
import com.meituan.passport.login.type.ElderLoginType;
import com.meituan.passport.login.type.LoginType;
import com.meituan.passport.plugins.OperatorPlugin;
import com.meituan.passport.plugins.PassportPlugins;
import com.meituan.passport.utils.CollectionUtils;
import com.meituan.passport.utils.LoginSwitchManager;
import com.meituan.passport.utils.OperatorLoginUtils;
import com.meituan.passport.utils.OperatorUtils;
import com.meituan.passport.utils.RecommendLoginUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.skyeye.library.core.EventReporter;

import java.util.HashMap;
import java.util.Map;

public class OneKeyLoginModule implements SkyeyeModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 一键登录可展示时上报success埋点，否则上报未展示的原因
     */
    public void reportOneKeyLogin(LoginType loginType){
        if (PatchProxy.isSupport(new Object[]{loginType}, this, changeQuickRedirect, 12114797)) {
            PatchProxy.accessDispatch(new Object[]{loginType}, this, changeQuickRedirect, 12114797);
            return;
        }
        if (!OperatorLoginUtils.isMonitorEnabled()){
            return;
        }
        // loginType is dereferenced here before any comparison, so a null argument throws
        // NullPointerException.
        String type = loginType.getType();
        // Success covers two cases: the China Mobile type, or the recommend type while the captcha
        // id is limited. Any other type, other carriers included, is logged as a failure with a
        // computed reason.
        if (loginType == LoginType.CHINA_MOBILE || isRecommendLoginLimited(loginType)) {
            EventReporter.reportSuccess(getBizName(),
                    getEventName(),
                    "couldOneKeyModule_success",
                    getReportParams(type));
        } else {
            PassportMonitor.reportFailure(getBizName(),
                    getEventName(),
                    getDisplayReason(type),
                    "默认不展示一键登录",
                    getReportParams(type));
        }
    }

    /**
     * True only for LoginType.RECOMMEND when LoginCallback's current captcha id is exactly 300,
     * 400 or 500. For example, RECOMMEND with id 200 gives false, and CHINA_MOBILE with id 300
     * also gives false.
     */
    private boolean isRecommendLoginLimited(LoginType loginType) {
        if (PatchProxy.isSupport(new Object[]{loginType}, this, changeQuickRedirect, 14325709)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{loginType}, this, changeQuickRedirect, 14325709);
        }
        int captchaId = LoginCallback.getInstance().getCaptchaId();
        boolean isCaptchaLimited = captchaId == 300 || captchaId == 400 || captchaId == 500;
        return loginType == LoginType.RECOMMEND && isCaptchaLimited;
    }

    /**
     * Counterpart for ElderLoginType. Only ELDER_CHINA_MOBILE counts as a success, and there is no
     * captcha-limited case here.
     */
    public void reportOneKeyLoginByType(ElderLoginType loginType) {
        if (PatchProxy.isSupport(new Object[]{loginType}, this, changeQuickRedirect, 3645513)) {
            PatchProxy.accessDispatch(new Object[]{loginType}, this, changeQuickRedirect, 3645513);
            return;
        }
        if (!OperatorLoginUtils.isMonitorEnabled()){
            return;
        }
        String type = loginType.getType();
        if (loginType == ElderLoginType.ELDER_CHINA_MOBILE) {
            EventReporter.reportSuccess(getBizName(),
                    getEventName(),
                    "couldOneKeyModule_success",
                    getReportParams(type));
        } else {
            PassportMonitor.reportFailure(getBizName(),
                    getEventName(),
                    getDisplayReason(type),
                    "默认不展示一键登录",
                    getReportParams(type));
        }
    }

    private String getDisplayReason(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, 10501465)) {
            return (String) PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, 10501465);
        }
        OperatorPlugin operator = PassportPlugins.getInstance().getOperatorPlugin();
        // -1000 表示蜂窝数据受限
        boolean cellularRestricted = OperatorLoginUtils.getCellularDataState() == -1000;
        String reason;
        // Without an operator plugin, only three reasons are possible, checked in this order: no
        // SIM card, restricted cellular data, then noCarrier.
        if (operator == null) {
            if (!OperatorUtils.hasSimCard(ContextSingleton.getInstance())) {
                reason = "noSIM";
            } else if (cellularRestricted) {
                reason = "cellularRestricted";
            } else {
                reason = "noCarrier";
            }
        } else if (cellularRestricted) {
            reason = "cellularRestricted";
        } else if (!LoginSwitchManager.getInstance().isOperatorEnabled(operator)) {
            reason = "switchClose";
        } else if (TextUtils.isEmpty(OperatorLoginUtils.getPhoneNumber())) {
            // The reason text comes from OperatorUtils as is, and still gets the
            // couldOneKeyModule_ prefix below.
            reason = OperatorUtils.getPhoneNumberFailReason();
        } else if (!(RecommendLoginUtils.getRecommendState() != 0 || isRecommendLoginLimited(LoginType.fromType(type)))) {
            reason = "recommendLogin";
        } else if (UserCenter.getInstance(ContextSingleton.getInstance()).isLogin()) {
            reason = "didLogin";
        } else if (TextUtils.equals(LoginSourceManager.getInstance().getSource(), "operator_login_dialog_to_other")) {
            reason = "fromPopUpView";
        } else if (PassportUIConfig.getDisplayPriority() != 0) {
            reason = "hasDisplayPriority";
        } else {
            // Reached only when every earlier condition fails.
            reason = "unknown";
        }
        // Every reason gets the same prefix, so noSIM becomes couldOneKeyModule_noSIM.
        return "couldOneKeyModule_" + reason;
    }

    private Map<String, Object> getReportParams(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, 8402648)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, 8402648);
        }
        Map<String, Object> parameter = new HashMap<>();
        // A null or empty type is recorded as an empty string, so the loginType key is never
        // missing.
        parameter.put("loginType", TextUtils.isEmpty(type) ? "" : type);
        parameter.put("hasPhoneNum", !TextUtils.isEmpty(OperatorLoginUtils.getPhoneNumber()));
        parameter.put("hasLoginSwitchConfig", !CollectionUtils.isEmpty(LoginSwitchManager.getInstance().getLoginSwitchConfig()));
        parameter.put("chinaMobileEnable", LoginSwitchManager.getInstance().isEnabled("china_mobile_onekey_login"));
        parameter.put("chinaUnicomEnable", LoginSwitchManager.getInstance().isEnabled("china_unicom_onekey_login"));
        parameter.put("chinaTelecomEnable", LoginSwitchManager.getInstance().isEnabled("china_telecom_onekey_login"));
        parameter.put("supportOperatorLogin", OperatorLoginUtils.getSupportOperatorLogin());
        parameter.put("getPhoneScene", OperatorLoginUtils.getPhoneScene());
        // Whole seconds since passport initialisation. Integer division drops the remainder, so
        // 12,999 ms reports 12.
        parameter.put("showTime", (System.currentTimeMillis() - UserCenter.getInstance(ContextSingleton.getInstance()).getPassportInitTime()) / 1000);
        parameter.put("beginGetPhoneNumTime", OperatorLoginUtils.getBeginGetPhoneNumTime());
        OperatorPlugin operator = PassportPlugins.getInstance().getOperatorPlugin();
        // phoneOperatorType is present only when an operator plugin exists, so anything reading
        // these reports must allow the key to be absent.
        if (operator != null) {
            parameter.put("phoneOperatorType", operator.getOperatorType());
        }
        return parameter;
    }

    public String getBizName() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 10154841)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 10154841);
        }
        return "biz_passport";
    }

    public String getEventName() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 13645323)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 13645323);
        }
        return "couldOneKeyModule";
    }
}
