/*
 * Carries login data: user and merchant identifiers, flags held as ints, an optional candidate
 * hub, same-phone account details and a list of role maps. The constructor gives two of the flags
 * -1 as their starting value.
 */
package com.ellenia.aggregator.net.bean;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Map;

public class LoginInfo extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String userInfoStr;

    public long userId;

    public String autoCreateUserNo;

    public String autoCreateUserPhone;

    public int hasChannelShop;

    public long merchantId;

    public int merchantTag;

    public UserCandidateHubBean userCandidateHub;

    public long localTimestamp;

    public int riderTag;

    public int hasShop;

    public String autoCreateUser;

    public int hasPhone;

    public int imSwitch;
    public int loginWithWmUser;
    public int existSamePhoneUser;
    public String existSamePhone;
    public String existSamePhoneUserNo;
    public int existSamePhoneUserId;
    public int needModifyPassword;
    public List<Map<String, String>> roles;

    public LoginInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14799317)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14799317);
            return;
        }
        // Both start at -1 instead of Java's default 0, so a reader can tell a flag that was never
        // assigned from one set to 0.
        loginWithWmUser = -1;
        existSamePhoneUser = -1;
    }

}
