/*
 * Handles native routes by building a request of type b from the target and every data entry. A
 * subclass may adjust the request through doRoute, then a listener is attached that turns the
 * outcome into RouteCallback calls, and g is called. Activity flags and a request code can come
 * from data entries, and a non-Activity context forces the new-task flag. Exceptions thrown while
 * building or starting the request go to the callback with a numeric code instead of propagating.
 */
package com.meituan.banma.router.base.ui;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.banma.base.common.log.Logger;
import com.meituan.banma.csi.CsiStateFacade;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.banma.router.base.RouteCallback;
import com.meituan.banma.router.base.protocol.ProtocolDataBean;
import com.meituan.banma.router.util.ParseUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.router.common.b;
import com.sankuai.waimai.router.core.e;
import com.sankuai.waimai.router.core.j;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class NativeRouteHandler<T extends Map<String, String>> implements RouteHandler<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Class<?> getTargetClass() {
        // Declares a Map payload, matching the bound on T.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6564667) ? (Class) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6564667) : Map.class;
    }

    @Override
    public void handle(Context context, final ProtocolDataBean<T> protocolDataBean, final RouteCallback routeCallback) {
        if (PatchProxy.isSupport(new Object[]{context, protocolDataBean, routeCallback}, this, changeQuickRedirect, 15827791)) {
            PatchProxy.accessDispatch(new Object[]{context, protocolDataBean, routeCallback}, this, changeQuickRedirect, 15827791);
            return;
        }
        // Resolved before the flag checks, so a non-Activity input replaced by the current
        // Activity avoids the forced new-task flag. It sits outside the try, so its failures are
        // not turned into callback errors.
        Context activityContext = getActivityContext(context);
        try {
            b request = new b(activityContext, protocolDataBean.getTarget());
            if (protocolDataBean.getData().containsKey("targetActivityFlag")) {
                int activityFlag = ParseUtil.parseInt(protocolDataBean.getData().get("targetActivityFlag"));
                request.c(activityFlag);
                Logger.info("HandleNativeRoute", "跳转协议指定Activity Flag：" + activityFlag);
                // Example: data with targetActivityFlag from an Application context with no
                // current Activity makes two request.c calls, first with the parsed flag and then
                // with 268435456.
                if (!(activityContext instanceof Activity)) {
                    // Intent.FLAG_ACTIVITY_NEW_TASK, required when starting from a non-Activity context
                    request.c(268435456);
                    Logger.info("HandleNativeRoute", "跳转协议指定Activity Flag，但被New_Task兜底");
                }
            } else if (!(activityContext instanceof Activity)) {
                request.c(268435456);
            }
            request.a(2);
            if (protocolDataBean.getData().containsKey("targetRequestCode")) {
                request.b(ParseUtil.parseInt(protocolDataBean.getData().get("targetRequestCode")));
            }
            // Every entry is copied, including targetActivityFlag and targetRequestCode
            // themselves.
            for (String str : protocolDataBean.getData().keySet()) {
                request.a(str, (String) protocolDataBean.getData().get(str));
            }
            // Runs after flags, request code and extras are set but before the listener is
            // attached and g is called. An override therefore sees the complete request and can
            // stop the route by throwing, which reaches the callback as an error.
            doRoute(activityContext, protocolDataBean, request);
            request.a(new e() {
                @Override
                public final void a(@NonNull j jVar) {
                    // Success reports the original target string, not anything taken from j.
                    routeCallback.onSuccess(protocolDataBean.getTarget());
                }

                @Override
                public final void a(@NonNull j jVar, int i) {
                    // The failure code is passed both as its decimal text and as the int.
                    routeCallback.onFailure("" + i, i);
                }
            });
            request.g();
        } catch (UnsupportedEncodingException e) {
            Logger.error("HandleNativeRoute", "跳转协议映射URLEncode失败：" + e.getMessage() + "\n协议内容：" + protocolDataBean.getTarget());
            // Codes are 601 for encoding, 602 for number conversion and 400 for anything else.
            // Java requires these specific catches to come before the generic one.
            routeCallback.onFailure(e.getMessage(), 601);
        } catch (NumberFormatException e2) {
            Logger.error("HandleNativeRoute", "跳转协议映射数据转换失败：" + e2.getMessage() + "\n协议内容：" + protocolDataBean.getTarget());
            routeCallback.onFailure(e2.getMessage(), 602);
        } catch (Exception e4) {
            Logger.error("HandleNativeRoute", "跳转协议执行失败：" + e4.getMessage() + "\n协议内容：" + protocolDataBean.getTarget());
            // A null data map, for example, fails at containsKey and is reported here with 400.
            routeCallback.onFailure(e4.getMessage(), 400);
        }
    }

    private Context getActivityContext(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 2207839)) {
            return (Context) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 2207839);
        } else if (context instanceof Activity) {
            return context;
        } else {
            // Non-Activity input is replaced by the current Activity when one exists; otherwise
            // the original context is kept, and handle adds the new-task flag.
            Activity curActivity = CsiStateFacade.getCurActivity();
            if (curActivity == null) {
                return context;
            }
            NativeLogger.log("HandleNativeRoute", "传入的不是Activity，使用兜底值:" + curActivity);
            return curActivity;
        }
    }

    // Hook for subclasses to adjust the request before it is started.
    public void doRoute(Context context, ProtocolDataBean<T> protocolDataBean, b request) throws Exception {
    }
}
