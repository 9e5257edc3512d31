/*
 * Stand-in for the web container's bridge error codes (the ones the app answers with).
 */
package com.sankuai.meituan.android.knb.bean;

public enum KNBJsErrorInfo {
    Error_7_Api_Not_Support(7, "api not supported");

    private final int errorCode;
    private final String errorMsg;

    KNBJsErrorInfo(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
