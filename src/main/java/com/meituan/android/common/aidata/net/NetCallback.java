/*
 * Receives a network request's outcome: a response, or an error code with a message.
 */
package com.meituan.android.common.aidata.net;

/**
 * Description 网络请求回调
 */
public interface NetCallback {

    void onResponse(NetResponse response);

    void onError(int errorCode, String msg);

}
