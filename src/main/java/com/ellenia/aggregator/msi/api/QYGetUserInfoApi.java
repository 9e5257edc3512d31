/*
 * Answers the mini-program call qyGetUserInfo with the current user's info. When UserModel reports
 * a valid cache, the request goes to UserInfoUtils.getUserInfo along with a start time taken from
 * elapsedRealtime. Otherwise buildUserInfo assembles the info from LoginManager, AppInfo and
 * EPassportSdkManager and completes the MSI context itself.
 */
package com.ellenia.aggregator.msi.api;

import android.os.SystemClock;
import android.text.TextUtils;

import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.login.LoginManager;
import com.ellenia.aggregator.login.bean.UserInfo;
import com.ellenia.aggregator.user.UserModel;
import com.ellenia.aggregator.utils.UserInfoUtils;
import com.meituan.banma.base.common.log.Logger;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.api.ErrorInfo;
import com.meituan.msi.bean.MsiCustomContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 小程序获取用户信息接口。
 */

public class QYGetUserInfoApi implements IMsiCustomApi {

    @MsiApiMethod(name = "qyGetUserInfo", response = UserInfo.class, scope = "banma")
    public void qyGetUserInfo(MsiCustomContext msiCustomContext) {
        if(PatchProxy.isSupport(new Object[]{msiCustomContext},this,changeQuickRedirect,5462239)) {
            PatchProxy.accessDispatch(new Object[]{msiCustomContext},this,changeQuickRedirect,5462239);
            return;
        }

        Logger.log("QYGetUserInfoApi", "call qyGetUserInfoApi");
        long start = SystemClock.elapsedRealtime();
        // start is passed on only along the cache path; buildUserInfo does not use it.
        if (UserModel.getInstance().isCacheValid()) {
            UserInfoUtils.getUserInfo(null, msiCustomContext, start);
        } else {
            buildUserInfo(msiCustomContext);
        }
    }

    private void buildUserInfo(MsiCustomContext msiCustomContext) {
        if(PatchProxy.isSupport(new Object[]{msiCustomContext},this,changeQuickRedirect,11825468)) {
            PatchProxy.accessDispatch(new Object[]{msiCustomContext},this,changeQuickRedirect,11825468);
            return;
        }

        try {
            // The fields below are written onto the object that LoginManager.getUserInfo returns,
            // and that same object is then sent.
            UserInfo userInfo = LoginManager.getUserInfo();
            userInfo.userToken = AppInfo.getToken();
            userInfo.userID = AppInfo.getUserId();
            userInfo.userName = EPassportSdkManager.getLogin();
            userInfo.mobile = EPassportSdkManager.getMaskMobile();
            // Logged in means both userID and userToken are non-empty. Missing either one fails
            // with 10001 and ErrorInfo(1, 1), even when name and mobile are set.
            if (TextUtils.isEmpty(userInfo.userID) || TextUtils.isEmpty(userInfo.userToken)) {
                Logger.log("QYGetUserInfoApi", "qyGetUserInfoApi fail: 未登录");
                msiCustomContext.onError(10001, "未登录", new ErrorInfo(1, 1));
            } else {
                msiCustomContext.onSuccess(userInfo);
            }
        } catch (Exception e) {
            // Any exception while gathering the fields, such as a null user info, is logged and
            // reported as 500 with ErrorInfo(2, 1).
            NativeLogger.log("QYGetUserInfoApi", e.getLocalizedMessage());
            msiCustomContext.onError(500, "出现异常", new ErrorInfo(2, 1));
        }
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
