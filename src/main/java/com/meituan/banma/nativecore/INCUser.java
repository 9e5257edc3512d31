/*
 * Contract for reading the current user's app key, id, token and channel as strings.
 */
package com.meituan.banma.nativecore;

public interface INCUser {
    String getAppKey();

    String getUserId();

    String getToken();

    String getChannel();
}
