/*
 * Stand-in for the web container's JS bridge performer: the app's answers to the page's bridge calls. The
 * container (KNBWebFragment) calls these by the bridge method's name; the ones the app leaves alone answer
 * "not supported".
 */
package com.dianping.titansadapter;

import com.dianping.titans.js.IJSHandlerDelegate;
import com.dianping.titans.js.JsBridgeResult;
import com.dianping.titansmodel.TTShare;
import com.dianping.titansmodel.apimodel.g;
import com.dianping.titansmodel.c;
import com.dianping.titansmodel.e;
import com.dianping.titansmodel.f;

import org.json.JSONObject;

public abstract class AbstractJSBPerformer {

    public void getLocation(JSONObject args, IJSHandlerDelegate<JsBridgeResult> handler) {
        handler.failCallback(notSupported(new JsBridgeResult()));
    }

    public void bind(com.dianping.titansmodel.apimodel.a args, IJSHandlerDelegate<Object> handler) {
    }

    public void login(IJSHandlerDelegate<e> handler) {
        handler.failCallback(notSupported(new e()));
    }

    public void logout(IJSHandlerDelegate<e> handler) {
        handler.failCallback(notSupported(new e()));
    }

    public void getCityInfo(IJSHandlerDelegate<c> handler) {
        handler.failCallback(notSupported(new c()));
    }

    public void getUserInfo(IJSHandlerDelegate<f> handler) {
        handler.failCallback(notSupported(new f()));
    }

    public void getFingerprint(com.dianping.titansmodel.apimodel.c args, IJSHandlerDelegate<Object> handler) {
    }

    public void pay(com.dianping.titansmodel.apimodel.e args, IJSHandlerDelegate<Object> handler) {
    }

    public void share(com.dianping.titansmodel.apimodel.f args, IJSHandlerDelegate<TTShare> handler) {
        handler.failCallback(notSupported(new TTShare()));
    }

    public void uploadPhoto(g args, IJSHandlerDelegate<Object> handler) {
    }

    private static <T extends JsBridgeResult> T notSupported(T result) {
        result.errorCode = com.sankuai.meituan.android.knb.bean.KNBJsErrorInfo.Error_7_Api_Not_Support.getErrorCode();
        result.errorMsg = com.sankuai.meituan.android.knb.bean.KNBJsErrorInfo.Error_7_Api_Not_Support.getErrorMsg();
        return result;
    }
}
