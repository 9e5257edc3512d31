/*
 * Serves the mini-program's user-info bridge call by building a JSON object from the current login
 * state and replying through the callback. onInvoke casts the raw params and forwards to
 * getUserInfo. That method either queues a GetUserInfoTask on MMPManager's shared executor or,
 * when the degrade flag is non-zero, fills the reply on the calling thread. Both routes end in
 * fillUserInfo, and dispatchUserInfo with the private requestUserInfo gives code outside the class
 * another way in. Each method first hands the call to PatchProxy when it reports support, and then
 * skips its own body.
 */
package com.ellenia.aggregator.mmp.api;

import android.text.TextUtils;

import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.config.ConfigModel;
import com.ellenia.aggregator.login.LoginManager;
import com.ellenia.aggregator.login.bean.UserInfo;
import com.ellenia.aggregator.mmp.MMPManager;
import com.ellenia.aggregator.utils.AppLogger;
import com.meituan.banma.base.common.utils.JsonUtils;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.mmp.lib.api.user.AbsUserModule;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class GetUserInfoApi extends AbsUserModule.AbsGetUserInfo{
    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public void onInvoke(String s, Object o, IApiCallback iApiCallback) {
        // The cast assumes the framework passes GetUserInfoParams; any other type throws
        // ClassCastException here, before the patch check runs.
        getUserInfo(s, (AbsUserModule.GetUserInfoParams) o, iApiCallback);
    }

    public void getUserInfo(String func, AbsUserModule.GetUserInfoParams params, IApiCallback callback) {
        // When PatchProxy reports support for this method, the arguments go to accessDispatch and
        // neither route below runs.
        if (PatchProxy.isSupport(new Object[]{func, params, callback}, this, changeQuickRedirect, 6309487)) {
            PatchProxy.accessDispatch(new Object[]{func, params, callback}, this, changeQuickRedirect, 6309487);
        } else if (ConfigModel.getInstance().getClientConfig().mmpBridgeExecutorDegrade == 0) {
            // Runs on the bridge executor unless the config degrades it to the calling thread
            MMPManager.executorService.execute(new GetUserInfoTask(this, callback));
        } else {
            fillUserInfo(callback);
        }
    }

    private void requestUserInfo(IApiCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 8141610)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 8141610);
        } else {
            fillUserInfo(callback);
        }
    }

    private void fillUserInfo(IApiCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 15716591)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 15716591);
        } else {
            try {
                // A null UserInfo from LoginManager makes the next line throw, and the catch below
                // turns that into a generic failure reply.
                UserInfo user = LoginManager.getUserInfo();
                // All four fields are overwritten on the returned object, so the reply reflects
                // AppInfo and the passport SDK at call time rather than what the object held
                // before.
                user.userToken = AppInfo.getToken();
                user.userID = AppInfo.getUserId();
                user.userName = EPassportSdkManager.getLogin();
                user.mobile = EPassportSdkManager.getMaskMobile();
                // Only userID and userToken decide the logged-in state; an empty userName or
                // mobile still gives success. Either one null or empty gives code -1 with the
                // not-logged-in message.
                if (TextUtils.isEmpty(user.userID) || TextUtils.isEmpty(user.userToken)) {
                    returnFail(-1, "GetUserInfoApi失败，未登录", callback);
                } else {
                    // The bean is serialized by JsonUtils and parsed back, so the reply carries
                    // whatever fields that serializer emits for UserInfo.
                    JSONObject userObject = new JSONObject(JsonUtils.toJson(user));
                    returnSuccess(userObject, callback);
                }
            } catch (Exception e) {
                AppLogger.logException("GetUserInfoApi", e);
                returnFail(-1, "GetUserInfoApi失败", callback);
            }
        }
    }

    /**
     * Static entry that lets code holding an instance reach the private requestUserInfo, which
     * runs its own patch check before fillUserInfo.
     */
    public static void dispatchUserInfo(GetUserInfoApi api, IApiCallback callback) {
        api.requestUserInfo(callback);
    }
}
