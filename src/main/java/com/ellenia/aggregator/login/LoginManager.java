/*
 * Holds one shared UserInfo for the process and keeps it in step with login, refresh and logout.
 * onLoginSuccess fills it from AppInfo, the ePassport SDK and a LoginInfo response, and
 * updateUserInfo copies a refreshed UserInfo into it. clearLoginState resets it, and all three
 * change the same object in place. The two update paths derive the current role from the merchant
 * and rider tags, cache it in a volatile static, and persist it in DataBoard under a key per user.
 * The first onLoginSuccess raises loggedIn; while it is true, later changes call
 * MMPManager.sendUserInfoChanged.
 */
package com.ellenia.aggregator.login;

import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.login.bean.UserInfo;
import com.ellenia.aggregator.mmp.MMPManager;
import com.ellenia.aggregator.net.bean.LoginInfo;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoginManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    // \u64cd\u4f5c\u7528\u6237\u4fe1\u606f\u7684\u65b9\u6cd5\uff0c\u90fd\u4ece\u8fd9\u91cc\u53d6
    public static UserInfo getUserInfo() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 12743789)) {
            return (UserInfo) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 12743789);
        }
        // Returns the holder's single instance unless patched, so any reference a caller keeps
        // sees later updates.
        return UserInfoHolder.getInstance();
    }
    public static final class UserInfoHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created once when the holder class loads. The final field is never reassigned; only its
         * fields change.
         */
        public static final UserInfo sharedUserInfo = new UserInfo();
        public static UserInfo getInstance(){
            return sharedUserInfo;
        }
    }
    /**
     * -1 means not loaded. getCurrentRole then reads the stored role, and clearLoginState sets the
     * field back to -1.
     */
    public static volatile int currentRole = -1;  //1:\u5546\u5bb6\u89d2\u8272  2\uff1a\u9a91\u624b\u89d2\u8272
    // 首次登录成功后置为true，之后用户信息变化时通知MMP
    public static volatile boolean loggedIn;
    public static int getCurrentRole() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 14737336)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 14737336)).intValue();
        }
        // The stored role is read only while the cache is -1. A missing key yields 0, which is
        // cached and not re-read until clearLoginState resets the cache. Example: user id "42"
        // reads the key current_role#42.
        if (currentRole == -1) {
            currentRole = com.meituan.banma.databoard.DataBoard.getInstance().getInt("current_role#" + AppInfo.getUserId(), 0);
        }
        return currentRole;
    }
    public static void setCurrentRole(int i) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, null, changeQuickRedirect, 2936590)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, null, changeQuickRedirect, 2936590);
            return;
        }
        // The role is cached, then saved under the user id AppInfo reports at call time, so it
        // belongs to that user.
        currentRole = i;
        com.meituan.banma.databoard.DataBoard.getInstance().put("current_role#" + AppInfo.getUserId(), Integer.valueOf(i));
    }
    public static void updateUserInfo(UserInfo userInfo) {
        if (PatchProxy.isSupport(new Object[]{userInfo}, null, changeQuickRedirect, 1488199)) {
            PatchProxy.accessDispatch(new Object[]{userInfo}, null, changeQuickRedirect, 1488199);
            return;
        }
        // The incoming object's fields are copied one by one, and the shared instance is kept.
        UserInfo userInfoHolder = getUserInfo();
        userInfoHolder.merchantId = userInfo.merchantId;
        userInfoHolder.hasPhone = userInfo.hasPhone;
        userInfoHolder.hasShop = userInfo.hasShop;
        userInfoHolder.hasChannelShop = userInfo.hasChannelShop;
        userInfoHolder.needModifyPassword = userInfo.needModifyPassword;
        userInfoHolder.loginWithWmUser = userInfo.loginWithWmUser;
        userInfoHolder.existSamePhoneUser = userInfo.existSamePhoneUser;
        userInfoHolder.existSamePhone = userInfo.existSamePhone;
        userInfoHolder.existSamePhoneUserNo = userInfo.existSamePhoneUserNo;
        userInfoHolder.existSamePhoneUserId = userInfo.existSamePhoneUserId;
        userInfoHolder.autoCreateUser = userInfo.autoCreateUser;
        userInfoHolder.autoCreateUserNo = userInfo.autoCreateUserNo;
        userInfoHolder.autoCreateUserPhone = userInfo.autoCreateUserPhone;
        userInfoHolder.userCandidateHub = userInfo.userCandidateHub;
        userInfoHolder.userID = userInfo.userID;
        userInfoHolder.userToken = userInfo.userToken;
        userInfoHolder.userName = userInfo.userName;
        userInfoHolder.mobile = userInfo.mobile;
        userInfoHolder.merchantTag = userInfo.merchantTag;
        userInfoHolder.riderTag = userInfo.riderTag;
        userInfoHolder.imSwitch = userInfo.imSwitch;
        userInfoHolder.userId = userInfo.userId;
        //仅有商家标签时为商家角色，仅有骑手标签时为骑手角色
        if(userInfo.riderTag == 0 && userInfo.merchantTag == 1){
            setCurrentRole(1);
        }else if(userInfo.riderTag == 1 && userInfo.merchantTag == 0){
            setCurrentRole(2);
        }

        // Notifies MMP only once a successful login has raised loggedIn.
        if (loggedIn) {
            MMPManager.sendUserInfoChanged();
        }
    }
    // 登录成功，存储登录信息
    public static void onLoginSuccess(LoginInfo loginInfo) {
        if (PatchProxy.isSupport(new Object[]{loginInfo}, null, changeQuickRedirect, 11544940)) {
            PatchProxy.accessDispatch(new Object[]{loginInfo}, null, changeQuickRedirect, 11544940);
            return;
        }
        UserInfo userInfoHolder = getUserInfo();
        // Token, user id, login name and masked mobile come from AppInfo and the ePassport SDK,
        // not from loginInfo. Everything below, including userInfoStr, comes from the response.
        userInfoHolder.userToken = AppInfo.getToken();
        userInfoHolder.userID    = AppInfo.getUserId();
        userInfoHolder.userName  = EPassportSdkManager.getLogin();
        userInfoHolder.mobile    = EPassportSdkManager.getMaskMobile();
        userInfoHolder.merchantId = loginInfo.merchantId;
        userInfoHolder.hasPhone = loginInfo.hasPhone;
        userInfoHolder.hasShop = loginInfo.hasShop;
        userInfoHolder.hasChannelShop = loginInfo.hasChannelShop;
        userInfoHolder.needModifyPassword = loginInfo.needModifyPassword;
        userInfoHolder.loginWithWmUser = loginInfo.loginWithWmUser;
        userInfoHolder.existSamePhoneUser = loginInfo.existSamePhoneUser;
        userInfoHolder.existSamePhone = loginInfo.existSamePhone;
        userInfoHolder.existSamePhoneUserNo = loginInfo.existSamePhoneUserNo;
        userInfoHolder.existSamePhoneUserId = loginInfo.existSamePhoneUserId;
        userInfoHolder.autoCreateUser = loginInfo.autoCreateUser;
        userInfoHolder.autoCreateUserNo = loginInfo.autoCreateUserNo;
        userInfoHolder.autoCreateUserPhone = loginInfo.autoCreateUserPhone;
        userInfoHolder.userCandidateHub = loginInfo.userCandidateHub;
        userInfoHolder.merchantTag = loginInfo.merchantTag;
        userInfoHolder.riderTag   = loginInfo.riderTag;
        userInfoHolder.imSwitch   = loginInfo.imSwitch;
        userInfoHolder.userId     = loginInfo.userId;
        userInfoHolder.userInfoStr = loginInfo.userInfoStr;
        //仅有商家标签时为商家角色，仅有骑手标签时为骑手角色
        if(loginInfo.riderTag == 0 && loginInfo.merchantTag == 1){
            setCurrentRole(1);
        }else if(loginInfo.riderTag == 1 && loginInfo.merchantTag == 0){
            setCurrentRole(2);
        }
        // The first success only raises the flag; each later one notifies MMP.
        if (loggedIn) {
            MMPManager.sendUserInfoChanged();
        } else {
            loggedIn = true;
        }
    }
    /**
     * \u6e05\u7406\u767b\u5f55\u6001\u72b6\u6001
     */
    public static void clearLoginState() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 16552255)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 16552255);
            return;
        }
        // Resets to sentinels: -1 for the numeric flags, merchantId and existSamePhoneUserId;
        // empty strings for text; null for the candidate hub; and 0 for the tags, imSwitch and
        // userId.
        UserInfo userInfoHolder = getUserInfo();
        userInfoHolder.merchantId = -1L;
        userInfoHolder.hasPhone = -1;
        userInfoHolder.hasShop = -1;
        userInfoHolder.hasChannelShop = -1;
        userInfoHolder.needModifyPassword = -1;
        userInfoHolder.loginWithWmUser = -1;
        userInfoHolder.existSamePhoneUser = -1;
        userInfoHolder.existSamePhone = "";
        userInfoHolder.existSamePhoneUserNo = "";
        userInfoHolder.existSamePhoneUserId = -1;
        userInfoHolder.autoCreateUser = "";
        userInfoHolder.autoCreateUserNo = "";
        userInfoHolder.autoCreateUserPhone = "";
        userInfoHolder.userCandidateHub = null;
        userInfoHolder.userID    = "";
        userInfoHolder.userToken = "";
        userInfoHolder.userName  = "";
        userInfoHolder.mobile    = "";
        userInfoHolder.merchantTag = 0;
        userInfoHolder.riderTag   = 0;
        userInfoHolder.imSwitch   = 0;
        userInfoHolder.userId     = 0L;
        // Only the cache is cleared. The role stored in DataBoard remains, so the next
        // getCurrentRole reloads it for whatever user id AppInfo then reports.
        currentRole = -1;
        if (loggedIn) {
            MMPManager.sendUserInfoChanged();
        }
    }
}
