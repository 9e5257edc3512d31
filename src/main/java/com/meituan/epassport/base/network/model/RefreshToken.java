package com.meituan.epassport.base.network.model;

import java.io.Serializable;

/**
 * The new token a refresh gives.
 */
public class RefreshToken implements Serializable {
    public AccessToken token;

    public AccessToken getToken() {
        return token;
    }
}
