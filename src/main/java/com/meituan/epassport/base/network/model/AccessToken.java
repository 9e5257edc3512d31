/*
 * Holds a token string and two int lifetimes as parsed from the server's JSON.
 */
package com.meituan.epassport.base.network.model;

import java.io.Serializable;

/**
 * expireIn and refreshIn come as seconds from now; TokenExpiryMapper turns them into epoch seconds.
 */
public class AccessToken implements Serializable {
    public String accessToken;
    /**
     * As ints, these lifetimes hold up to about 68 years of seconds; e.g. 7200 means two hours
     * after the answer.
     */
    public int expireIn;
    public int refreshIn;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getExpireIn() {
        return expireIn;
    }

    public void setExpireIn(int expireIn) {
        this.expireIn = expireIn;
    }

    public int getRefreshIn() {
        return refreshIn;
    }

    public void setRefreshIn(int refreshIn) {
        this.refreshIn = refreshIn;
    }
}
