/*
 * Answers a user-info request to either or both of two callbacks, an IApiCallback and an
 * MsiCustomContext, each of which may be null. getUserInfo picks a path from the stored
 * credentials and login state: no user id or token fails at once, a finished login fills the data
 * directly, a running verify request takes the callbacks into its queue, and otherwise a new login
 * request starts. A successful login reaches fillUserInfo through getLocalUserInfo, and
 * fillUserInfo copies the token, id, login name and masked mobile onto the login manager's
 * UserInfo and returns it. Cost logs measure from startTime, so it must come from
 * SystemClock.elapsedRealtime.
 */
package com.ellenia.aggregator.utils;

import android.os.SystemClock;
import android.text.TextUtils;

import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.login.EPassportConfigManager;
import com.ellenia.aggregator.login.LoginManager;
import com.ellenia.aggregator.login.bean.UserInfo;
import com.ellenia.aggregator.net.bean.LoginInfo;
import com.ellenia.aggregator.user.UserModel;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.msi.api.MsiError;
import com.meituan.msi.bean.MsiCustomContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UserInfoUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void getUserInfo(IApiCallback apiCallback, MsiCustomContext msiContext, long startTime) {
        Object[] args = {apiCallback, msiContext, new Long(startTime)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 13251243)) {
            PatchProxy.accessDispatch(args, null, redirect, 13251243);
            return;
        }
        try {
            // Logs how long the request waited before this method ran, measured from the caller's
            // startTime.
            NativeLogger.info("bridgeCosts", "getUserInfo: 任务调度耗时：" + (SystemClock.elapsedRealtime() - startTime));
            // Both user id and token are required; either one being empty reports code 10001 to
            // each non-null callback.
            if (TextUtils.isEmpty(AppInfo.getUserId()) || TextUtils.isEmpty(AppInfo.getToken())) {
                NativeLogger.info("UserInfoUtils", "用户未登录");
                if (apiCallback != null) {
                    ApiFunction.returnFail(10001, "用户未登录", apiCallback);
                }
                if (msiContext != null) {
                    msiContext.onError(10001, "用户未登录", new MsiError(1, 1));
                }
                NativeLogger.info("bridgeCosts", "getUserInfo: 桥调用耗时：" + (SystemClock.elapsedRealtime() - startTime));
            } else if (LoginManager.loggedIn) {
                // fillUserInfo writes the final cost log itself, so this branch adds none.
                fillUserInfo(apiCallback, msiContext, startTime);
            } else if (UserModel.getInstance().hasPendingRequests()) {
                // A verify request is already running; queue the callbacks for its result.
                NativeLogger.info("UserInfoUtils", "verify接口正在请求中");
                if (apiCallback != null) {
                    // Only non-null callbacks are queued, each together with the original
                    // startTime.
                    UserModel.getInstance().addApiCallback(apiCallback, startTime);
                }
                if (msiContext != null) {
                    UserModel.getInstance().addMsiCallback(msiContext, startTime);
                }
            } else {
                NativeLogger.info("UserInfoUtils", "发起verify请求");
                // The verify result comes back through this LoginCallback, which captures both
                // callbacks and startTime; success goes through getLocalUserInfo to fillUserInfo.
                UserModel.getInstance().login(AppInfo.getToken(), EPassportConfigManager.getLoginBgSource() == 3 ? 1 : 0, new UserModel.LoginCallback() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        NativeLogger.info("UserInfoUtils", "请求verify数据成功");
                        UserInfoUtils.getLocalUserInfo(apiCallback, msiContext, startTime);
                    }

                    @Override
                    public void onFailure(boolean flag, int code, String message) {
                        NativeLogger.info("UserInfoUtils", "请求verify数据失败");
                        // Failure codes map to bridge errors: 901 to 10002, 902 to 10003 and any
                        // other code to 10004. Each comes with an MsiError(1, n) whose n matches
                        // the last digit.
                        if (code == 901) {
                            if (apiCallback != null) {
                                ApiFunction.returnFail(10002, "登录已失效", apiCallback);
                            }
                            if (msiContext != null) {
                                msiContext.onError(10002, "登录已失效", new MsiError(1, 2));
                            }
                        } else if (code == 902) {
                            if (apiCallback != null) {
                                ApiFunction.returnFail(10003, "用户不存在", apiCallback);
                            }
                            if (msiContext != null) {
                                msiContext.onError(10003, "用户不存在", new MsiError(1, 3));
                            }
                        } else {
                            if (apiCallback != null) {
                                ApiFunction.returnFail(10004, "获取数据失败", apiCallback);
                            }
                            if (msiContext != null) {
                                msiContext.onError(10004, "获取数据失败", new MsiError(1, 4));
                            }
                        }
                        NativeLogger.info("bridgeCosts", "getUserInfo: 桥调用耗时：" + (SystemClock.elapsedRealtime() - startTime));
                    }
                });
            }
        } catch (Exception e) {
            // Any exception from the steps above reports 20001 to the IApiCallback, while the
            // MsiCustomContext gets 500.
            NativeLogger.error("UserInfoUtils", e);
            if (apiCallback != null) {
                ApiFunction.returnFail(20001, "出现异常", apiCallback);
            }
            if (msiContext != null) {
                msiContext.onError(500, "出现异常", new MsiError(2, 1));
            }
            NativeLogger.info("bridgeCosts", "getUserInfo: 桥调用耗时：" + (SystemClock.elapsedRealtime() - startTime));
        }
    }

    public static void getLocalUserInfo(IApiCallback apiCallback, MsiCustomContext msiContext, long startTime) {
        // Public entry for the verify success path; it adds no PatchProxy check of its own and
        // relies on the one in fillUserInfo.
        fillUserInfo(apiCallback, msiContext, startTime);
    }

    private static void fillUserInfo(IApiCallback apiCallback, MsiCustomContext msiContext, long startTime) {
        Object[] args = {apiCallback, msiContext, new Long(startTime)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 11124505)) {
            PatchProxy.accessDispatch(args, null, redirect, 11124505);
            return;
        }
        try {
            // The returned UserInfo is modified in place, so its fields are overwritten on every
            // call; a null result throws and ends in the exception branch.
            UserInfo userInfo = LoginManager.getUserInfo();
            // assignStart times only the four field assignments below.
            long assignStart = SystemClock.elapsedRealtime();
            userInfo.userToken = AppInfo.getToken();
            userInfo.userID = AppInfo.getUserId();
            userInfo.userName = EPassportSdkManager.getLogin();
            userInfo.mobile = EPassportSdkManager.getMaskMobile();
            NativeLogger.info("bridgeCosts", "getUserInfo: 赋值操作耗时：" + (SystemClock.elapsedRealtime() - assignStart));
            if (apiCallback != null) {
                ApiFunction.returnSuccessForCallback(userInfo, apiCallback);
            }
            if (msiContext != null) {
                msiContext.onSuccess(userInfo);
            }
        } catch (Exception e) {
            NativeLogger.error("UserInfoUtils", e);
            if (apiCallback != null) {
                ApiFunction.returnFail(20001, "出现异常", apiCallback);
            }
            if (msiContext != null) {
                msiContext.onError(500, "出现异常", new MsiError(2, 1));
            }
        }
        // This line sits outside the try, so the total cost is logged on both success and failure.
        NativeLogger.info("bridgeCosts", "getUserInfo: 桥调用耗时：" + (SystemClock.elapsedRealtime() - startTime));
    }
}
