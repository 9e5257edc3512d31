/*
 * Answers a bridge call for app information, returning AppInfo.getAppInfoJson() as a string under
 * data with code 0. getAppInfo picks the thread. When the client config flag
 * mmpBridgeExecutorDegrade is 0, the work is queued on MMPManager.executorService as a
 * GetAppInfoTask; otherwise replyAppInfo runs on the calling thread. runGetAppInfoDeferred and
 * getAppInfoDeferred lead into the same reply. Both branches log timings measured from one
 * startTime.
 */
package com.ellenia.aggregator.mmp.api;

import android.os.SystemClock;

import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.mmp.MMPManager;
import com.ellenia.aggregator.utils.AppLogger;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class GetAppInfoApi extends ApiFunction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onInvoke(String ctx, Object param, IApiCallback callback) {
        getAppInfo(ctx, (Empty) param, callback);
    }

    /**
     * 获取应用信息
     */
    public void getAppInfo(String ctx, Empty param, final IApiCallback callback) {
        if (PatchProxy.isSupport(new Object[]{ctx, param, callback}, this, changeQuickRedirect, 14431691)) {
            PatchProxy.accessDispatch(new Object[]{ctx, param, callback}, this, changeQuickRedirect, 14431691);
            return;
        }
        // elapsedRealtime is monotonic, so the differences logged later are not affected by
        // wall-clock changes.
        long startTime = SystemClock.elapsedRealtime();
        NativeLogger.log("QY-GetAppInfoApi", "call GetAppInfoApi");
        // Any value other than 0 skips the executor and answers on the calling thread.
        if (com.ellenia.aggregator.config.ConfigModel.getInstance().getClientConfig().mmpBridgeExecutorDegrade == 0) {
            MMPManager.executorService.execute(new GetAppInfoTask(this, callback, startTime));
        }else {
            replyAppInfo(callback, startTime);
        }
    }

    /**
     * Static forwarder that calls the private getAppInfoDeferred on the given instance, so code
     * outside the class can reach the deferred path.
     */
    public static void runGetAppInfoDeferred(GetAppInfoApi apiObj, final IApiCallback callback, final long startTime) {
        apiObj.getAppInfoDeferred(callback, startTime);
    }

    private void getAppInfoDeferred(final IApiCallback callback, final long startTime) {
        if (PatchProxy.isSupport(new Object[]{callback, new Long(startTime)}, this, changeQuickRedirect, 10904438)) {
            PatchProxy.accessDispatch(new Object[]{callback, new Long(startTime)}, this, changeQuickRedirect, 10904438);
            return;
        }
        replyAppInfo(callback, startTime);
    }

    private void replyAppInfo(final IApiCallback callback, final long startTime){
        if (PatchProxy.isSupport(new Object[]{callback, new Long(startTime)}, this, changeQuickRedirect, 5650343)) {
            PatchProxy.accessDispatch(new Object[]{callback, new Long(startTime)}, this, changeQuickRedirect, 5650343);
            return;
        }
        try {
            long endTime = SystemClock.elapsedRealtime();
            // Logs the wait before the reply starts: with startTime 1000 and endTime 1030, it logs
            // 30.
            NativeLogger.log("bridgeCosts", "getAppInfo: 任务调度耗时：" + (endTime - startTime));
            JSONObject object = new JSONObject();
            object.put("code", 0);
            object.put("data", AppInfo.getAppInfoJson().toString());
            returnSuccess(object, callback);

        } catch (Exception e) {
            AppLogger.logException("GetAppInfoApi", e);
            returnFail(-1, "GetAppInfoApi失败", callback);
        }
        // Logs the whole call, including building and sending the reply, whether it succeeded or
        // failed; finishing at 1045 logs 45.
        long endTime = SystemClock.elapsedRealtime();
        NativeLogger.log("bridgeCosts", "getAppInfo: 桥调用耗时：" + (endTime - startTime));
    }
}
