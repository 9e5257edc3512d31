/*
 * Holds the url, method, header and body state of an okhttp request and builds a Request from it
 * on demand. Setters only record values and change flags. buildRequest applies the changed parts
 * to one reused Request.Builder and rebuilds only when something changed. The header and body
 * holders are created on first access.
 */
package com.meituan.android.common.aidata.net;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import okhttp3.Request;

/**
 * Description 网络请求
 */
public class NetRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Request request;
    public Request.Builder requestBuilder;
    public String url;
    public String method;
    public boolean urlChanged;

    public HeaderBuilder headerBuilder;
    public RequestBodyHolder bodyBuilder;

    public NetRequest setUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, 11961015)) {
            return (NetRequest) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, 11961015);
        }
        // The flag reflects only this call: it is true when the new url differs from the stored
        // one, and TextUtils.equals treats two nulls as equal.
        urlChanged = !TextUtils.equals(this.url, url);
        this.url = url;
        return this;
    }

    public HeaderBuilder getHeaderBuilder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11847533)) {
            return (HeaderBuilder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11847533);
        }
        if (headerBuilder == null) {
            headerBuilder = new HeaderBuilder(this);
        }
        return headerBuilder;
    }

    public RequestBodyHolder getBodyBuilder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4716999)) {
            return (RequestBodyHolder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4716999);
        }
        if (bodyBuilder == null) {
            bodyBuilder = new RequestBodyHolder(this);
        }
        return bodyBuilder;
    }

    public NetRequest post() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2868525)) {
            return (NetRequest) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2868525);
        }
        this.method = "POST";
        return this;
    }

    public Request buildRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12688281)) {
            return (Request) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12688281);
        }
        boolean modify = false;
        if (requestBuilder == null) {
            requestBuilder = new Request.Builder();
        }
        if (urlChanged) {
            requestBuilder.url(url);
            modify = true;
        }
        if (headerBuilder != null && headerBuilder.isChanged()) {
            requestBuilder.headers(headerBuilder.build());
            modify = true;
        }
        // A changed body sets the method and body together. Otherwise the method alone is
        // reapplied when it differs from the last built request's. On the first build request is
        // null, so only the body branch can set the method.
        if (bodyBuilder != null && bodyBuilder.isChanged()) {
            requestBuilder.method(method, bodyBuilder.getBody());
            modify = true;
        } else if (request != null && method != null && !TextUtils.equals(method, request.method())) {
            requestBuilder.method(method, bodyBuilder != null ? bodyBuilder.getBody() : null);
            modify = true;
        }
        if (url == null) {
            return null;
        }
        // Without a change, the previously built Request is returned, which is null before any
        // build.
        if (modify) {
            request = requestBuilder.build();
        }
        return request;
    }

}
