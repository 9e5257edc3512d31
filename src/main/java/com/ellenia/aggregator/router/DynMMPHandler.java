/*
 * Turns a route request into an MMP page launch. handle reads appId and targetPath from the bean's
 * string map, appends every other entry to targetPath as query parameters, and nests the result as
 * the targetPath parameter of a fixed {scheme}/mmp URL. The Intent is limited to this app's
 * package and is started from an Activity when findActivity can supply one, with a push-down
 * animation. The callback gets onSuccess with the final URL only after startActivity has returned;
 * any exception on the way is logged with the bean and reported through onFailure with code 400.
 */
package com.ellenia.aggregator.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ellenia.aggregator.R;
import com.meituan.banma.nativecore.NCAppInfo;
import com.meituan.banma.csi.CsiStateFacade;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.banma.router.base.RouteCallback;
import com.meituan.banma.router.base.protocol.ProtocolDataBean;
import com.meituan.banma.router.base.ui.RouteHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.Map;

/**
 * 统一跳转MMP页面，生成的链接形如：
 * <p>
 * {scheme}://www.meituan.com/mmp?appId=xxx&targetPath=路径
 */
public class DynMMPHandler<T extends Map<String, String>> implements RouteHandler<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Class<?> getTargetClass() {
        // When changeQuickRedirect supports this method, PatchProxy.accessDispatch produces the
        // result and the body below is skipped; the same guard shape opens the later methods too.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7072690)) {
            return (Class) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7072690);
        }
        // Map.class matches the T extends Map<String, String> bound that handle relies on when it
        // reads bean.getData() as a string map.
        return Map.class;
    }

    @Override
    public void handle(Context context, ProtocolDataBean<T> bean, RouteCallback callback) {
        if (PatchProxy.isSupport(new Object[]{context, bean, callback}, this, changeQuickRedirect, 13637013)) {
            PatchProxy.accessDispatch(new Object[]{context, bean, callback}, this, changeQuickRedirect, 13637013);
            return;
        }
        // A null data map, a missing targetPath (Uri.parse throws on null) and a failed
        // startActivity all land in the catch below.
        try {
            Map<String, String> data = bean.getData();
            String appId = data.get("appId");

            //生成目标
            Uri.Builder uriBuilder = Uri.parse(NCAppInfo.getScheme() + "://www.meituan.com/mmp").buildUpon();
            uriBuilder.appendQueryParameter("appId", appId);

            //生成targetPath参数内容
            Uri.Builder targetPathBuilder = Uri.parse(data.get("targetPath")).buildUpon();
            //把除了appId和targetPath以外的参数加到targetPath中
            Iterator<Map.Entry<String, String>> it = data.entrySet().iterator();
            // Extra parameters are appended in the map's own iteration order; both reserved keys
            // are skipped so they appear only once, on the outer URL.
            while (it.hasNext()) {
                Map.Entry<String, String> next = it.next();
                if ("appId".equals(next.getKey())) {
                    continue;
                }
                if ("targetPath".equals(next.getKey())) {
                    continue;
                }
                targetPathBuilder.appendQueryParameter(next.getKey(), next.getValue());
            }
            //拼装targetPath所有参数
            uriBuilder.appendQueryParameter("targetPath", targetPathBuilder.build().toString());


            Intent intent = new Intent();
            Uri uri = uriBuilder.build();
            intent.setData(uri);
            // setPackage keeps resolution inside this app, so the mmp URL cannot open another
            // app's Activity.
            intent.setPackage(context.getPackageName());

            context = findActivity(context);
            // Starting an Activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; this
            // case arises only when findActivity found no Activity at all.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            // overridePendingTransition only affects the transition when called on that Activity
            // right after startActivity.
            if (context instanceof Activity) {
                //设置转场动画
                ((Activity) context).overridePendingTransition(R.anim.mtrouter_push_down_in, R.anim.mtrouter_push_down_out);
            }

            //跳转成功后才回调
            callback.onSuccess(String.valueOf(uri));
            NativeLogger.log("DynMMPHandler", "跳转MMP页面，url=" + uri);
        } catch (Exception e) {
            NativeLogger.log("DynMMPHandler", "跳转MMP页面失败，e=" + e + "\n协议内容=" + bean);
            callback.onFailure(e.getMessage(), 400);
        }
    }

    /**
     * 找到Activity对象
     *
     * @param context 上下文
     * @return 找到的Activity，找不到时返回传入的context
     */
    private Context findActivity(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 2491768)) {
            return (Context) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 2491768);
        }
        // Fallback order: the given context if it is an Activity, then a non-null
        // CsiStateFacade.getCurActivity(), then the given context unchanged, which handle then
        // launches with NEW_TASK.
        if (context instanceof Activity) {
            return context;
        }

        Activity curActivity = CsiStateFacade.getCurActivity();
        if (curActivity != null) {
            NativeLogger.log("DynMMPHandler", "传入的不是Activity，使用兜底值:" + curActivity);
            return curActivity;
        }

        return context;
    }
}
