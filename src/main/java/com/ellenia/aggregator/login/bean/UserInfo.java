/*
 * Holds the user and account data produced by a login and carries it between components as a plain
 * bean. Its constructor marks the status flags, the merchant id and the main strings as unset
 * before any server data is copied in.
 */
package com.ellenia.aggregator.login.bean;

import com.ellenia.aggregator.net.bean.UserCandidateHubBean;
import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@MsiSupport
public class UserInfo extends BaseBean {

    /**
     * Robust hot-patch hook; when it holds a patch for a method, that method's body is replaced by
     * the patch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public int hasPhone;
    public String mobile;
    public long merchantId;
    public int hasShop;
    public int hasChannelShop;
    public String userID;
    public String userInfoStr;
    public String userToken;
    public String userName;
    public int needModifyPassword;

    public int merchantTag;
    public int riderTag;

    public long userId;
    public int loginWithWmUser;

    public int existSamePhoneUser;
    public String existSamePhoneUserNo; //若已有相同用户，记录该用户WMUserNo
    public int existSamePhoneUserId;

    public String existSamePhone; // 是否存在相同手机号

    public String autoCreateUser; //是否自动创建了用户

    public String autoCreateUserNo;  //若自动创建了用户，记录该用户WMUserNo
    public String autoCreateUserPhone; //若自动创建了用户，记录手机号

    public UserCandidateHubBean userCandidateHub;

    public int imSwitch;

    public UserInfo() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UserInfo.changeQuickRedirect;
        // A patched constructor returns here, so none of the defaults below are applied.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 146143)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 146143);
            return;
        }
        // Flags start at -1 rather than Java's 0; merchantTag, riderTag, userId, imSwitch and
        // existSamePhoneUserId are not set and stay 0.
        hasPhone = -1;
        merchantId = -1;
        hasShop = -1;
        hasChannelShop = -1;
        needModifyPassword = -1;
        loginWithWmUser = -1;

        existSamePhoneUser = -1;
        // Empty strings instead of null let callers use these four text fields without null
        // checks.
        userID = "";
        userToken = "";
        userName = "";
        mobile = "";
    }
}
