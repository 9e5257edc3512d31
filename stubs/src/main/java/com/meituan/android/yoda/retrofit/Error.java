/*
 * Stand-in for the risk-verification (Yoda) SDK's error: its message.
 */
package com.meituan.android.yoda.retrofit;

public class Error {
    public String message;

    public Error(String message) {
        this.message = message;
    }
}
