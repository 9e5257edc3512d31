/*
 * Reports the outcome of fetching alternative login methods, always under the same business name
 * and event name. A success goes through EventReporter with no parameters. An empty result and a
 * failed request both go through PassportMonitor, each with its own reason code.
 */
package com.meituan.passport.exception.skyeyemonitor.module;

import com.meituan.passport.exception.ApiException;
import com.meituan.passport.exception.ErrorCodeHelper;
import com.meituan.passport.exception.monitor.PassportMonitor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.skyeye.library.core.EventReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取其他登录方式的上报
 */
public class GetOtherLoginTypeModule implements SkyeyeModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * No parameter map is sent, so the reason string alone marks the success.
     */
    public void reportSuccess() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 15820551)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 15820551);
            return;
        }
        EventReporter.reportSuccess(getBizName(), getEventName(), "get_other_login_type_success", null);
    }

    /**
     * Used when the request worked but returned no other login method. This is recorded as a
     * failure with its own reason, not as a success.
     */
    public void reportNoLoginType() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 560297)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 560297);
            return;
        }
        PassportMonitor.reportFailure(getBizName(), getEventName(), "get_other_login_type_no_type", "无其他登录方式", null);
    }

    public void reportFailure(ApiException exp) {
        if (PatchProxy.isSupport(new Object[]{exp}, this, changeQuickRedirect, 5643009)) {
            PatchProxy.accessDispatch(new Object[]{exp}, this, changeQuickRedirect, 5643009);
            return;
        }
        // Default reason, kept when exp is null or when its code matches neither check below.
        String reason = "get_other_login_type_failed";
        Map<String, Object> params = new HashMap<>();
        // A null exp still produces a report, just with an empty parameter map.
        if (null != exp) {
            params.put("code", exp.code);
            params.put("message", exp.getMessage());
            params.put("type", exp.type);
            // The account-abnormal check runs first, so an error that matches both checks is
            // reported as account_abnormal, never as risk_deny.
            if (ErrorCodeHelper.isAccountAbnormal(exp.code)) {
                reason = "get_other_login_type_account_abnormal";
            } else if (ErrorCodeHelper.isRiskDeny(exp)) {
                reason = "get_other_login_type_risk_deny";
            }
        }
        PassportMonitor.reportFailure(getBizName(), getEventName(), reason, "获取其他登录方式失败", params);
    }

    public String getBizName() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 6269469)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 6269469);
        }
        return "biz_passport";
    }

    public String getEventName() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 11178875)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 11178875);
        }
        return "get_other_login_type";
    }
}
