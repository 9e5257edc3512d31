/*
 * Answers the same user-info bridge call as GetUserInfoApi, but leaves the work to
 * UserInfoUtils.getUserInfo, passing null as its second argument plus a start time. getUserInfo
 * logs the call, stamps SystemClock.elapsedRealtime, then either queues a GetUserInfoV2Task on
 * MMPManager's executor or, when the degrade flag is non-zero, calls UserInfoUtils on the caller's
 * thread. The static returnUserInfo, reached through the public callbackUserInfo, is another route
 * to the same UserInfoUtils call.
 */
package com.ellenia.aggregator.mmp.api;

import android.os.SystemClock;

import com.ellenia.aggregator.config.ConfigModel;
import com.ellenia.aggregator.mmp.MMPManager;
import com.ellenia.aggregator.utils.UserInfoUtils;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.mmp.lib.api.user.AbsUserModule;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GetUserInfoApiV2 extends AbsUserModule.AbsGetUserInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onInvoke(String s, Object o, IApiCallback iApiCallback) {
        getUserInfo(s, (AbsUserModule.GetUserInfoParams) o, iApiCallback);
    }

    public void getUserInfo(String func, AbsUserModule.GetUserInfoParams params, IApiCallback callback) {
        if (PatchProxy.isSupport(new Object[]{func, params, callback}, this, changeQuickRedirect, 6942027)) {
            PatchProxy.accessDispatch(new Object[]{func, params, callback}, this, changeQuickRedirect, 6942027);
        } else {
            NativeLogger.log("QY-GetUserInfoApiV2", "call GetUserInfoApiV2");
            // The timestamp is taken before the executor hop, so any time spent waiting in the
            // queue comes after it; elapsedRealtime is monotonic and ignores wall-clock changes.
            long startTime = SystemClock.elapsedRealtime();
            if (ConfigModel.getInstance().getClientConfig().mmpBridgeExecutorDegrade == 0) {
                MMPManager.executorService.execute(new GetUserInfoV2Task(callback, startTime));
            } else {
                UserInfoUtils.getUserInfo(callback, null, startTime);
            }
        }

    }
    private static void returnUserInfo(IApiCallback callback, long startTime) {
        // The method is static, so the patch check gets null as its target instance, and the
        // primitive time is boxed into a Long for the argument array.
        if (PatchProxy.isSupport(new Object[]{callback, new Long(startTime)}, null, changeQuickRedirect, 6021998)) {
            PatchProxy.accessDispatch(new Object[]{callback, new Long(startTime)}, null, changeQuickRedirect, 6021998);
        } else {
            UserInfoUtils.getUserInfo(callback, null, startTime);
        }
    }
    /**
     * Public static wrapper with no patch check of its own; the check happens inside
     * returnUserInfo.
     */
    public static void callbackUserInfo(IApiCallback callback, long startTime){
        returnUserInfo(callback,startTime);
    }
}
