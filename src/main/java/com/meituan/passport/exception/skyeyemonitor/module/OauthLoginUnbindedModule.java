/*
 * Reports outcomes of third-party logins for accounts that are not yet bound. Success, risk
 * rejection and other errors each go to an event name chosen from the third-party type by
 * getUnbindedEventName. The "tencent" and "weixin" types get their own events, and everything else
 * goes to the shared oauth_login_unbinded event. Success goes through EventReporter and failures
 * through PassportMonitor, with the business name written inline.
 */
package com.meituan.passport.exception.skyeyemonitor.module;

import com.meituan.passport.exception.ApiException;
import com.meituan.passport.exception.monitor.PassportMonitor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.skyeye.library.core.EventReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 未绑定oauth登录的上报
 * {@link #getEventName}返回的是非三方的{@code oauth_login_unbinded}上报
 */
public class OauthLoginUnbindedModule implements SkyeyeModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void reportSuccess(String oauthType) {
        if (PatchProxy.isSupport(new Object[]{oauthType}, this, changeQuickRedirect, 12361455)) {
            PatchProxy.accessDispatch(new Object[]{oauthType}, this, changeQuickRedirect, 12361455);
            return;
        }
        // A success carries no parameter map, only the chosen event name and the reason.
        EventReporter.reportSuccess("biz_passport", getUnbindedEventName(oauthType), "oauth_login_unbinded_success", null);
    }

    public void reportRiskRejection(Map<String,Object> reportParamsMap) {
        if (PatchProxy.isSupport(new Object[]{reportParamsMap}, this, changeQuickRedirect, 900077)) {
            PatchProxy.accessDispatch(new Object[]{reportParamsMap}, this, changeQuickRedirect, 900077);
            return;
        }
        // oauth_type comes from the map itself, and a missing entry becomes the string "null",
        // which maps to the shared event name. The map must be non-null, because get is called on
        // it directly.
        PassportMonitor.reportFailure("biz_passport",
                getUnbindedEventName(String.valueOf(reportParamsMap.get("oauth_type"))),
                "oauth_login_unbinded_risk_rejection",
                "风控拒绝",
                reportParamsMap);
    }

    public void reportOtherError(ApiException exp,String oauthType) {
        if (PatchProxy.isSupport(new Object[]{exp,oauthType}, this, changeQuickRedirect, 6325719)) {
            PatchProxy.accessDispatch(new Object[]{exp,oauthType}, this, changeQuickRedirect, 6325719);
            return;
        }
        // Unlike the bound-account version, a null exp still sends a failure report, just with an
        // empty map.
        Map<String, Object> params = new HashMap<>();
        if (exp != null) {
            params.put("code", exp.code);
            params.put("message", exp.getMessage());
            params.put("type", exp.type);
            // oauth_type is recorded only together with the exception fields. A null exp therefore
            // drops it from the parameters, although it still selects the event name below.
            params.put("oauth_type",oauthType);
        }
        PassportMonitor.reportFailure("biz_passport", getUnbindedEventName(oauthType), "oauth_login_unbinded_other", "其他异常", params);
    }

    private String getUnbindedEventName(String oauthType) {
        if (PatchProxy.isSupport(new Object[]{oauthType}, this, changeQuickRedirect, 10856500)) {
            return (String) PatchProxy.accessDispatch(new Object[]{oauthType}, this, changeQuickRedirect, 10856500);
        }
        // Case-insensitive match: "WEIXIN" yields wx_login_unbinded, and null yields
        // oauth_login_unbinded.
        if ("tencent".equalsIgnoreCase(oauthType)) {
            return "qq_login_unbinded";
        }else if("weixin".equalsIgnoreCase(oauthType)) {
            return "wx_login_unbinded";
        }else {
            return getEventName();
        }
    }

    public String getEventName() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 9379905)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 9379905);
        }
        return "oauth_login_unbinded";
    }

}
