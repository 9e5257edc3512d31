/*
 * Declares a getter and a setter for each field of the signed-in account: profile, token,
 * lifetimes and the need-change flags. The setters match the fields TokenStore.saveToken copies
 * from a login answer, and the getters are what getCurrentAccountInfo reads back.
 */
package com.meituan.epassport.base.datastore;

import java.util.List;

/**
 * The signed-in account's fields and token.
 */
public interface AccountStorage {
    void setAccountId(int userId);

    void setLogin(String login);

    void setMaskMobile(String maskMobile);

    void setName(String name);

    void setContact(String contact);

    void setBgSourceList(List<Integer> list);

    /**
     * TokenStore passes the access token here exactly as received; getToken is the matching
     * getter.
     */
    void setTokenEncrypted(String token);

    void setRefreshToken(String refreshToken);

    /**
     * Lifetimes are taken as the login answer gives them, with no unit conversion at this level.
     */
    void setExpireIn(int expireIn);

    void setRefreshIn(int refreshIn);

    void setNeedChangePassword(boolean need);

    void setNeedChangeLogin(boolean need);

    void setNeedChangeName(boolean need);

    void setNeedChangeContact(boolean need);

    void setNeedBindMobile(boolean need);

    void setNeedChangeRepetition(boolean need);

    int getAccountId();

    String getLogin();

    String getMaskMobile();

    String getName();

    String getContact();

    List<Integer> getBgSourceList();

    String getToken();

    String getRefreshToken();

    int getExpireIn();

    int getRefreshIn();

    boolean isNeedChangePassword();

    boolean isNeedChangeLogin();

    boolean isNeedChangeName();

    boolean isNeedChangeContact();

    boolean isNeedBindMobile();

    boolean isNeedChangeRepetition();
}
