/*
 * Implements INCUser with the aggregator's AppInfo and LoginManager, plus the epassport context
 * holder for token reads.
 */
package com.meituan.banma.nativecore;

import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.login.LoginManager;
import com.ellenia.aggregator.login.bean.UserInfo;

public class NCUserImpl implements INCUser {

    @Override
    public String getAppKey() {
        return AppInfo.getUserId();
    }

    @Override
    public String getUserId() {
        UserInfo userInfo = LoginManager.getUserInfo();

        // Returns an empty string when there is no user info or the user id is 0. A user id of 42
        // gives "42".
        return userInfo != null && userInfo.userId != 0
                ? String.valueOf(userInfo.userId)
                : "";
    }

    @Override
    public String getToken() {
        // If the epassport context holder is still empty, it is filled from NCAppInfo before the
        // token is read. That context is null unless NCAppInfo.init has run.
        if (com.meituan.epassport.base.AppContextHolder.getAppContext() == null) {
            com.meituan.epassport.base.AppContextHolder.setAppContext(NCAppInfo.getAppContext());
        }

        return AppInfo.getToken();
    }

    @Override
    public String getChannel() {
        return "";
    }
}
