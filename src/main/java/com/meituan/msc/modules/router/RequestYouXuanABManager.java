/*
 * Fetches an AB bucket value from a remote endpoint, keeps it in a static field and saves it
 * through YouXuanABManager. scheduleRequest is the entry point. It moves work onto MSCExecutor,
 * applies the rollback and empty-input checks, then goes through requestYouXuanAB to
 * realRequestYouXuanAB, which builds a GET URL and enqueues an asynchronous call. The response
 * callback parses the JSON into YouXuanABResult and picks the value for the given scene keys. It
 * sets that value in memory and then writes the same value to preferences, so both change only on
 * a parsed response.
 */
package com.meituan.msc.modules.router;

import android.text.TextUtils;

import com.meituan.msc.common.executor.MSCExecutor;
import com.meituan.msc.common.utils.GsonHolder;
import com.meituan.msc.common.utils.UrlUtils;
import com.meituan.msc.extern.MSCNetwork;
import com.meituan.msc.modules.devtools.DebugHelper;
import com.meituan.msc.modules.engine.MSCHornRollbackConfig;
import com.meituan.msc.modules.reporter.ReporterLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.MSCClientCall;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求有选接口获取AB
 */
public class RequestYouXuanABManager {
    /**
     * Read by PatchProxy in each method below; when a patch is registered for that method, the
     * patch runs and the normal body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Concatenated directly after baseUrl with no separator handling, so a base B gives
     * B/exhibition/c/core/core/getMatrixAB before the query is added.
     */
    public static String abRequestPath = "/exhibition/c/core/core/getMatrixAB";
    /**
     * Null until a parsed response arrives in this process; this class never reads it back from
     * preferences.
     */
    public static String youXuanAB;

    // 返回 有选给的AB桶信息
    public static String getYouXuanAB2() {
        return youXuanAB;
    }

    public static String setYouXuanAB(String youXuanAB) {
        RequestYouXuanABManager.youXuanAB = youXuanAB;
        return youXuanAB;
    }

    /**
     * Runs on the calling thread and applies none of the rollback or empty-argument checks that
     * scheduleRequest does.
     */
    public static void requestYouXuanAB(final String uuid, final String appVersion, final String baseUrl, final String abSceneKeys, final String userId) {
        realRequestYouXuanAB(uuid, appVersion, baseUrl, abSceneKeys, userId);
    }

    // 异步拉取有选ab
    public static void scheduleRequest(final String uuid, final String appVersion, final String baseUrl, final String abSceneKeys, final String userId) {
        if(PatchProxy.isSupport(new Object[]{uuid, appVersion, baseUrl, abSceneKeys, userId}, null, changeQuickRedirect, 212022)){
            PatchProxy.accessDispatch(new Object[]{uuid, appVersion, baseUrl, abSceneKeys, userId}, null, changeQuickRedirect, 212022);
            return;
        }
        // The checks and the request all run on MSCExecutor, so scheduleRequest returns at once
        // and a skipped request gives the caller no signal.
        MSCExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 回滚到mmp, 不请求有选ab
                if (!DebugHelper.mockYouXuanAB && MSCHornRollbackConfig.rollbackYouXuanAB()) {
                    ReporterLog.log("RequestYouXuanABManager", "cancel request youxuan ab,rollback to MMP");
                    return;
                }

                // abSceneKeys is needed twice, as a query parameter and to pick the value out of
                // the response.
                if (TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(abSceneKeys)) {
                    return;
                }

                if (DebugHelper.isDebug()) {
                    // The mock flag is refreshed only after the rollback check above, so a changed
                    // stored mock setting affects that check on the next scheduled request, not
                    // this one.
                    DebugHelper.mockYouXuanAB = YouXuanABManager.isMockEnabled();
                }

                com.meituan.msc.modules.router.RequestYouXuanABManager.requestYouXuanAB(uuid, appVersion, baseUrl, abSceneKeys, userId);
            }
        });
    }

    private static void realRequestYouXuanAB(final String uuid, final String appVersion, final String baseUrl, final String abSceneKeys, final String userId) {
        if (PatchProxy.isSupport(new Object[]{uuid, appVersion, baseUrl, abSceneKeys, userId}, null, changeQuickRedirect, 6119967)) {
            PatchProxy.accessDispatch(new Object[]{uuid, appVersion, baseUrl, abSceneKeys, userId}, null, changeQuickRedirect, 6119967);
        } else {
            final Request.Builder builder = new Request.Builder();
            Map<String, String> params = new HashMap<>();
            params.put("uuid", uuid); // 设备唯一标识
            params.put("app_version", appVersion); // 应用版本号
            params.put("abSceneKeys", abSceneKeys);// ab 场景 key
            params.put("userId", userId); // 用户 id
            params.put("sysName", "Android"); // 操作系统
            String requestUrl = baseUrl + abRequestPath;
            requestUrl = UrlUtils.appendQueryParameters(requestUrl, params); // 带get请求参数的url
            ReporterLog.log("RequestYouXuanABManager", "url ==>" + requestUrl);
            builder.url(requestUrl).method("GET");
            RawCall.Factory factory = MSCNetwork.getCallFactory(false);
            // The raw call factory is wrapped with the interceptor list from getInterceptors;
            // enqueue returns at once and the result arrives in one of the callbacks below.
            final Call<ResponseBody> call = new MSCClientCall(factory, getInterceptors()).setRequest(builder.build());

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call call, Throwable t) {
                    // A failed request is only logged; youXuanAB and the stored key keep their
                    // previous values.
                    ReporterLog.log("RequestYouXuanABManager", t, "realRequestYouXuanAB");
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response == null || response.body() == null) {
                            ReporterLog.log("RequestYouXuanABManager", "response or responseBody is null");
                            return;
                        }
                        // Any exception while reading or parsing is caught below and leaves the
                        // previous values in place, including the null parse result Gson gives for
                        // an empty body.
                        final String result = response.body().string();
                        ReporterLog.log("RequestYouXuanABManager", result);
                        YouXuanABResult youxuanABResult = GsonHolder.gson.fromJson(result, YouXuanABResult.class);
                        // The in-memory value is set first and then read back through
                        // getYouXuanAB2 for persistence, so the field and the stored key end up
                        // equal.
                        setYouXuanAB(youxuanABResult.getYouXuanAB(abSceneKeys));
                        YouXuanABManager.setStoredAbKey(getYouXuanAB2());
                    } catch (Exception e) {
                        ReporterLog.logError("RequestYouXuanABManager", e, new Object[]{"parse response error"});
                    }
                }
            });
        }
    }

    private static List<Interceptor> getInterceptors() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 14757576)) {
            return (List<Interceptor>) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 14757576);
        }
        return MSCNetwork.getInterceptors(true);
    }
}
