/*
 * Reports outcomes of logging in with a third-party account that is already bound. Each public
 * method picks its event name from the third-party type through getBindedEventName. The "tencent"
 * and "weixin" types get their own events, and every other type shares the oauth_login_binded
 * event. The business name is written inline in each call, not taken from a getBizName method.
 * Success goes through EventReporter and failures through PassportMonitor.
 */
package com.meituan.passport.exception.skyeyemonitor.module;

import android.text.TextUtils;

import com.meituan.passport.exception.ApiException;
import com.meituan.passport.exception.monitor.PassportMonitor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.skyeye.library.core.EventReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号已经绑定oauth登录的上报
 * {@link #getEventName}返回的是非三方的{@code oauth_login_binded}上报
 */
public class OauthLoginBindedModule implements SkyeyeModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The third-party type is read from the map's oauth_type entry, and the whole map is sent as
     * the report parameters. The map must not be null, since get is called on it directly.
     */
    public void reportRiskRejection(Map<String,Object> reportParamsMap) {
        if (PatchProxy.isSupport(new Object[]{reportParamsMap}, this, changeQuickRedirect, 1788178)) {
            PatchProxy.accessDispatch(new Object[]{reportParamsMap}, this, changeQuickRedirect, 1788178);
            return;
        }
        // A missing oauth_type entry becomes the text "null" through String.valueOf, which falls
        // through to the shared event name.
        PassportMonitor.reportFailure("biz_passport",
                getBindedEventName(String.valueOf(reportParamsMap.get("oauth_type"))),
                "oauth_login_binded_risk_rejection",
                "风控拒绝",
                reportParamsMap);
    }

    /**
     * The comparison ignores case, so "Tencent" and "TENCENT" both give qq_login_binded. A null
     * argument or any other value falls back to getEventName.
     */
    private String getBindedEventName(String oauthType) {
        if (PatchProxy.isSupport(new Object[]{oauthType}, this, changeQuickRedirect, 16626009)) {
            return (String) PatchProxy.accessDispatch(new Object[]{oauthType}, this, changeQuickRedirect, 16626009);
        }
        if ("tencent".equalsIgnoreCase(oauthType)) {
            return "qq_login_binded";
        }else if("weixin".equalsIgnoreCase(oauthType)) {
            return "wx_login_binded";
        }else {
            return getEventName();
        }
    }

    public void reportOtherError(ApiException exp,String oauthType) {
        if (PatchProxy.isSupport(new Object[]{exp, oauthType}, this, changeQuickRedirect, 2976396)) {
            PatchProxy.accessDispatch(new Object[]{exp, oauthType}, this, changeQuickRedirect, 2976396);
            return;
        }
        // With no exception, nothing is reported at all, unlike the matching method in the
        // unbinded module, which still sends a report.
        if (exp == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("code", exp.code);
        params.put("message", exp.getMessage());
        params.put("type", exp.type);
        // Empty or null data is replaced by placeholder text, so the data key is always present in
        // the report.
        params.put("data", !TextUtils.isEmpty(exp.data) ? exp.data : "data is null");
        params.put("oauth_type", oauthType);
        PassportMonitor.reportFailure("biz_passport", getBindedEventName(oauthType), "oauth_login_binded_other", "其他", params);
    }

    public void reportSuccess(String oauthType,Map<String,Object> reportParamsMap) {
        if (PatchProxy.isSupport(new Object[]{oauthType,reportParamsMap}, this, changeQuickRedirect, 3549825)) {
            PatchProxy.accessDispatch(new Object[]{oauthType,reportParamsMap}, this, changeQuickRedirect, 3549825);
            return;
        }
        // The caller's map is sent as the success parameters, with no fields added here.
        EventReporter.reportSuccess("biz_passport",getBindedEventName(oauthType),"oauth_login_binded_success",reportParamsMap);
    }

    public String getEventName() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 8420235)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 8420235);
        }
        return "oauth_login_binded";
    }

}
