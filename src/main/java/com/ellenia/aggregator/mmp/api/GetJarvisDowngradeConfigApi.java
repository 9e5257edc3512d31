/*
 * Answers a bridge call for the downgrade configuration held by ApiConfigManager, replying with
 * code 0 and the config map as a JSON string. getJarvisDowngradeConfig queues a
 * GetJarvisDowngradeConfigTask on MMPManager.executorService when mmpBridgeExecutorDegrade is 0.
 * Otherwise it calls replyJarvisDowngradeConfig directly. runJarvisDowngradeConfigDeferred is a
 * static way for outside code to reach the private deferred method, which leads into the same
 * reply.
 */
package com.ellenia.aggregator.mmp.api;

import android.os.SystemClock;

import com.ellenia.aggregator.mmp.MMPManager;
import com.ellenia.aggregator.utils.AppLogger;
import com.meituan.banma.jarvis.ApiConfigManager;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import org.json.JSONObject;

public class GetJarvisDowngradeConfigApi extends ApiFunction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onInvoke(String ctx, Object param, IApiCallback callback) {
        getJarvisDowngradeConfig(ctx, (Empty) param, callback);
    }

    /**
     * 获取jarvis降级配置
     */
    public void getJarvisDowngradeConfig(String ctx, Empty param, final IApiCallback callback) {
        if (PatchProxy.isSupport(new Object[]{ctx, param, callback}, this, changeQuickRedirect, 11762793)) {
            PatchProxy.accessDispatch(new Object[]{ctx, param, callback}, this, changeQuickRedirect, 11762793);
            return;
        }
        // Taken before dispatch, so the reply can log both the queue delay and the total cost from
        // one starting point.
        long startTime = SystemClock.elapsedRealtime();
        NativeLogger.log("QY-GetJarvisDowngradeConfigApi", "call GetJarvisDowngradeConfigApi");
        // 0 runs the reply on the shared executor, off the calling thread; any other value answers
        // inline.
        if (com.ellenia.aggregator.config.ConfigModel.getInstance().getClientConfig().mmpBridgeExecutorDegrade == 0) {
            MMPManager.executorService.execute(new GetJarvisDowngradeConfigTask(this, callback, startTime));
        }else {
            replyJarvisDowngradeConfig(callback, startTime);
        }
    }

    /**
     * Static forwarder that calls the private getJarvisDowngradeConfigDeferred on the given
     * instance; a null apiObj throws NullPointerException here.
     */
    public static void runJarvisDowngradeConfigDeferred(GetJarvisDowngradeConfigApi apiObj, final IApiCallback callback, final long startTime) {
        apiObj.getJarvisDowngradeConfigDeferred(callback, startTime);
    }

    private void getJarvisDowngradeConfigDeferred(final IApiCallback callback, final long startTime) {
        if (PatchProxy.isSupport(new Object[]{callback, new Long(startTime)}, this, changeQuickRedirect, 3019951)) {
            PatchProxy.accessDispatch(new Object[]{callback, new Long(startTime)}, this, changeQuickRedirect, 3019951);
            return;
        }
        replyJarvisDowngradeConfig(callback, startTime);
    }

    private void replyJarvisDowngradeConfig(final IApiCallback callback, final long startTime){
        if (PatchProxy.isSupport(new Object[]{callback, new Long(startTime)}, this, changeQuickRedirect, 8275117)) {
            PatchProxy.accessDispatch(new Object[]{callback, new Long(startTime)}, this, changeQuickRedirect, 8275117);
            return;
        }
        try {
            long endTime = SystemClock.elapsedRealtime();
            NativeLogger.log("bridgeCosts", "getJarvisDowngradeConfig: 任务调度耗时：" + (endTime - startTime));
            JSONObject object = new JSONObject();
            Map<String, Object> configDataMap = ApiConfigManager.getInstance().getConfigData();
            object.put("code", 0);
            // A null map gives the string "{}"; otherwise new JSONObject(map) converts it, so a
            // map holding a=true is sent as the string {"a":true}.
            object.put("data", (configDataMap == null ? "{}" : new JSONObject(configDataMap).toString()));
            returnSuccess(object, callback);
        } catch (Exception e) {
            AppLogger.logException("GetJarvisDowngradeConfigApi", e);
            returnFail(-1, "获取jarvis配置失败", callback);
        }
        long endTime = SystemClock.elapsedRealtime();
        NativeLogger.log("bridgeCosts", "getJarvisDowngradeConfig: 桥调用耗时：" + (endTime - startTime));
    }
}
