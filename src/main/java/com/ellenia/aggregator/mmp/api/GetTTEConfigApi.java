/*
 * Answers a bridge call with the TTE configuration cached by TTEConfigManager, passing the cached
 * string through unchanged as data with code 0. getTTEConfig dispatches by the same flag as the
 * other bridges. When mmpBridgeExecutorDegrade is 0 it queues a GetTTEConfigTask on
 * MMPManager.executorService; otherwise replyTTEConfig runs on the calling thread.
 * runTTEConfigDeferred and getTTEConfigDeferred lead from outside the instance into the same
 * reply.
 */
package com.ellenia.aggregator.mmp.api;

import android.os.SystemClock;
import android.text.TextUtils;

import com.ellenia.aggregator.mmp.MMPManager;
import com.ellenia.aggregator.tte.TTEConfigManager;
import com.ellenia.aggregator.utils.AppLogger;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class GetTTEConfigApi extends ApiFunction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onInvoke(String ctx, Object param, IApiCallback callback) {
        getTTEConfig(ctx, (Empty) param, callback);
    }

    /**
     * The start time is taken before the thread is chosen, so the logged dispatch delay includes
     * any wait in the executor queue.
     */
    public void getTTEConfig(String ctx, Empty param, final IApiCallback callback) {
        if (PatchProxy.isSupport(new Object[]{ctx, param, callback}, this, changeQuickRedirect, 4614860)) {
            PatchProxy.accessDispatch(new Object[]{ctx, param, callback}, this, changeQuickRedirect, 4614860);
            return;
        }
        long startTime = SystemClock.elapsedRealtime();
        NativeLogger.log("QY-GetTTEConfigApi", "call GetTTEConfigApi");
        if (com.ellenia.aggregator.config.ConfigModel.getInstance().getClientConfig().mmpBridgeExecutorDegrade == 0) {
            MMPManager.executorService.execute(new GetTTEConfigTask(this, callback, startTime));
        }else {
            replyTTEConfig(callback, startTime);
        }
    }

    /**
     * Static forwarder to the private getTTEConfigDeferred on the given instance; it adds no logic
     * of its own.
     */
    public static void runTTEConfigDeferred(GetTTEConfigApi apiObj, final IApiCallback callback, final long startTime) {
        apiObj.getTTEConfigDeferred(callback, startTime);
    }

    private void getTTEConfigDeferred(final IApiCallback callback, final long startTime) {
        if (PatchProxy.isSupport(new Object[]{callback, new Long(startTime)}, this, changeQuickRedirect, 7087840)) {
            PatchProxy.accessDispatch(new Object[]{callback, new Long(startTime)}, this, changeQuickRedirect, 7087840);
            return;
        }
        replyTTEConfig(callback, startTime);
    }

    private void replyTTEConfig(final IApiCallback callback, final long startTime){
        if (PatchProxy.isSupport(new Object[]{callback, new Long(startTime)}, this, changeQuickRedirect, 4815340)) {
            PatchProxy.accessDispatch(new Object[]{callback, new Long(startTime)}, this, changeQuickRedirect, 4815340);
            return;
        }
        try {
            long endTime = SystemClock.elapsedRealtime();
            NativeLogger.log("bridgeCosts", "getTTEConfig: 任务调度耗时：" + (endTime - startTime));
            JSONObject object = new JSONObject();
            // Reads only the cache; nothing here fetches a fresh config.
            String tteConfig = TTEConfigManager.getCachedTteConfig();
            object.put("code", 0);
            // A null or empty cached value becomes "{}", so the caller always gets a string; a
            // non-empty value is sent as it is, without parsing.
            object.put("data", (TextUtils.isEmpty(tteConfig) ? "{}" : tteConfig));
            returnSuccess(object, callback);
        } catch (Exception e) {
            AppLogger.logException("GetTTEConfigApi", e);
            returnFail(-1, "GetTTEConfigApi", callback);
        }
        // Runs after the try, so the total cost is logged whether the reply succeeded or failed.
        long endTime = SystemClock.elapsedRealtime();
        NativeLogger.log("bridgeCosts", "getTTEConfig: 桥调用耗时：" + (endTime - startTime));
    }

}
