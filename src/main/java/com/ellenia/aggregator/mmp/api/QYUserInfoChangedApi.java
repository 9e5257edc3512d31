/*
 * Re-runs the aggregator login after the mini-app reports changed user info. notifyUserInfoChanged
 * picks one of two paths based on UserModel's cache validity. loginViaAggregator lets
 * UserModel.login do the work, while loginViaNetwork calls APIService.login directly through Rx
 * and then copies the result into the stored UserInfo itself. Both paths send the token from
 * AppInfo plus a 0/1 flag taken from the current user's loginWithWmUser. Both record the
 * aggregatorApiLoginSuccess or aggregatorApiLoginError metric, and both answer the callback with
 * code -1 on failure.
 */
package com.ellenia.aggregator.mmp.api;

import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.login.LoginManager;
import com.ellenia.aggregator.login.bean.UserInfo;
import com.ellenia.aggregator.mmp.MMPManager;
import com.ellenia.aggregator.monitor.CustomMonitor;
import com.ellenia.aggregator.net.api.APIService;
import com.ellenia.aggregator.net.api.ServiceFactory;
import com.ellenia.aggregator.net.base.BaseSubscriber;
import com.ellenia.aggregator.net.bean.LoginInfo;
import com.ellenia.aggregator.user.UserModel;
import com.ellenia.aggregator.utils.AppLogger;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户信息变更后重新登录的原生API
 */
public class QYUserInfoChangedApi extends ApiFunction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onInvoke(String apiName, Object param, final IApiCallback callback) {
        notifyUserInfoChanged(apiName, (Empty) param, callback);
    }

    /**
     * 重新登录并更新用户信息
     */
    public void notifyUserInfoChanged(String apiName, Empty param, final IApiCallback callback) {
        if (PatchProxy.isSupport(new Object[]{apiName, param, callback}, this, changeQuickRedirect, 8163747)) {
            PatchProxy.accessDispatch(new Object[]{apiName, param, callback}, this, changeQuickRedirect, 8163747);
            return;
        }
        // With a valid cache the login goes through UserModel, which handles its own result.
        // Otherwise the request goes straight to the network, and this class updates LoginManager
        // and only then tells UserModel.
        if (UserModel.getInstance().isCacheValid()) {
            loginViaAggregator(callback);
        } else {
            loginViaNetwork(callback);
        }
    }

    /**
     * 通过UserModel登录
     */
    private void loginViaAggregator(final IApiCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 5404690)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 5404690);
            return;
        }
        // Normalizes the stored flag to 0 or 1: a stored 1 gives 1, and any other value, for
        // example 2, gives 0. LoginManager.getUserInfo() is dereferenced directly, so a user must
        // be stored when this runs.
        int loginWithWm = LoginManager.getUserInfo().loginWithWmUser == 1 ? 1 : 0;
        UserModel.getInstance().login(AppInfo.getToken(), loginWithWm, new UserModel.LoginCallback() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                // The metric is sent before the reply, so it is recorded even if building the
                // response fails.
                CustomMonitor.getInstance().sendMetric("aggregatorApiLoginSuccess");

                try {
                    JSONObject response = MMPManager.buildEmptyResponse();
                    returnSuccess(response, callback);
                } catch (Exception e) {
                    NativeLogger.error("QYUserInfoChangedApi", e.getLocalizedMessage());
                    ApiFunction.returnFail(-1, "\u51fa\u73b0\u5f02\u5e38", callback);
                }

            }

            @Override
            public void onFailure(final boolean needLogout, int code, final String errorMsg) {
                // Only errorMsg goes into the metric; needLogout and code are not used on this
                // path.
                CustomMonitor.getInstance().sendMetricWithParams("aggregatorApiLoginError", new HashMap<String, Object>() {{
                    put("error", errorMsg);
                }});
                ApiFunction.returnFail(-1, "api\u767b\u5f55\u5931\u8d25:" + errorMsg, callback);
            }
        });
    }


    /**
     * 通过网络登录
     */
    private void loginViaNetwork(final IApiCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 12582140)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 12582140);
            return;
        }
        // The same 0/1 normalization as in loginViaAggregator.
        int loginWithWm = LoginManager.getUserInfo().loginWithWmUser == 1 ? 1 : 0;
        // The request runs and unsubscribes on the io scheduler, while results are delivered on
        // the main thread, so the UserInfo edits and callback replies below run on the main
        // thread.
        ServiceFactory.getInstance().getService(APIService.class)
                .login(AppInfo.getToken(), loginWithWm)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<LoginInfo>() {

                    @Override
                    protected void onSuccess(LoginInfo loginInfo) {
                        AppLogger.debug("QYUserInfoChangedApi", "api\u767b\u5f55\u6210\u529f:" + loginInfo.toString());

                        // 获取当前用户信息
                        UserInfo userInfo = LoginManager.getUserInfo();
                        // token ,id,用户名,手机号
                        userInfo.userToken = AppInfo.getToken();
                        // The identity fields come from AppInfo and the EPassport SDK rather than
                        // from the response: userName uses the SDK login value and mobile uses the
                        // masked number.
                        userInfo.userID = AppInfo.getUserId();
                        userInfo.userName = EPassportSdkManager.getLogin();
                        userInfo.mobile = EPassportSdkManager.getMaskMobile();

                        // Every remaining field is copied from loginInfo, including
                        // loginWithWmUser, so the flag sent with the next login request follows
                        // this response.
                        userInfo.hasChannelShop = loginInfo.hasChannelShop;
                        userInfo.hasPhone = loginInfo.hasPhone;
                        userInfo.hasShop = loginInfo.hasShop;
                        userInfo.merchantId = loginInfo.merchantId;
                        userInfo.needModifyPassword = loginInfo.needModifyPassword;
                        userInfo.loginWithWmUser = loginInfo.loginWithWmUser;
                        userInfo.existSamePhoneUser = loginInfo.existSamePhoneUser;
                        userInfo.existSamePhone = loginInfo.existSamePhone;
                        userInfo.existSamePhoneUserNo = loginInfo.existSamePhoneUserNo;
                        userInfo.existSamePhoneUserId = loginInfo.existSamePhoneUserId;
                        userInfo.autoCreateUser = loginInfo.autoCreateUser;
                        userInfo.autoCreateUserNo = loginInfo.autoCreateUserNo;
                        userInfo.autoCreateUserPhone = loginInfo.autoCreateUserPhone;
                        userInfo.merchantTag = loginInfo.merchantTag;
                        userInfo.riderTag = loginInfo.riderTag;
                        userInfo.userCandidateHub = loginInfo.userCandidateHub;
                        userInfo.imSwitch = loginInfo.imSwitch;
                        userInfo.userId = loginInfo.userId;
                        // The edited object is written back through updateUserInfo before the
                        // metric and the reply.
                        LoginManager.updateUserInfo(userInfo);

                        CustomMonitor.getInstance().sendMetric("aggregatorApiLoginSuccess");

                        try {
                            JSONObject response = new JSONObject();
                            response.put("code", 0);
                            response.put("data", "{}");
                            // A JSON error while building this reply is dropped, and
                            // UserModel.onLoginSuccess still runs after it.
                            QYUserInfoChangedApi.this.returnSuccess(response, callback);
                        } catch (Exception e) {
                        }

                        // 交给UserModel处理登录结果
                        UserModel.getInstance().onLoginSuccess(loginInfo);
                    }

                    @Override
                    public void onFailure(boolean logout, int busCode, final String message) {
                        // busCode goes only into the log; the metric and the callback receive just
                        // the message.
                        AppLogger.log("QYUserInfoChangedApi", "api\u767b\u5f55\u5931\u8d25:" + busCode + "," + message);
                        CustomMonitor.getInstance().sendMetricWithParams("aggregatorApiLoginError", new HashMap<String, Object>() {{
                            put("error", message);
                        }});
                        ApiFunction.returnFail(-1, "api\u767b\u5f55\u5931\u8d25:" + message, callback);
                    }
                });
    }
}
