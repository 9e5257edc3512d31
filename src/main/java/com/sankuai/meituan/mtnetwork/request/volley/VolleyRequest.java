/*
 * Base Volley request that holds the caller's URL, headers, params, listener and response model
 * class, hands results to the listener and submits itself to a queue the subclass chooses. Every
 * request gets a 20-second timeout with no retries. The original URL is stored separately because
 * subclasses may override getUrl to return a rewritten address.
 */
package com.sankuai.meituan.mtnetwork.request.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.sankuai.meituan.mtnetwork.MTNetwork;
import com.sankuai.meituan.mtnetwork.request.MTRequestApi;
import com.sankuai.meituan.mtnetwork.request.builder.RequestBuilder;
import com.sankuai.meituan.mtnetwork.response.MTResponse;
import com.sankuai.meituan.mtnetwork.util.CollectionUtils;

import java.util.HashMap;
import java.util.Map;

abstract class VolleyRequest<T> extends Request<MTResponse<T>> implements MTRequestApi {
    protected Map<String, String> mParams;
    protected Map<String, String> mHeaders;
    private final String mUrl;
    protected Response.Listener<MTResponse<T>> mListener;
    protected Class<T> mResponseClass;
    protected RequestBuilder mRequestBuilder;


    VolleyRequest(int method, String url, Map<String, String> headers, Map<String, String> params,
                  Response.Listener<MTResponse<T>> listener, Response.ErrorListener errorListener,
                  Class<T> responseClass) {
        super(method, url, errorListener);
        mUrl = url;
        mParams = params;
        mHeaders = headers;
        mListener = listener;
        mResponseClass = responseClass;

        // Sets a single attempt with a 20000 ms timeout and a backoff multiplier of 1.0.
        setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0F));
    }


    @Override
    protected void deliverResponse(MTResponse response) {
        // With no listener, the response is dropped silently.
        Response.Listener listener = mListener;
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // Empty or null params give a fresh map; otherwise the stored map itself is returned, so
        // changes made by callers persist, and getHeaders works the same way.
        if (CollectionUtils.isEmpty(mParams)) {
            return new HashMap<String, String>();
        }
        return mParams;
    }

    @Override
    public Map<String, String> getHeaders() {
        if (CollectionUtils.isEmpty(mHeaders)) {
            return new HashMap<String, String>();
        }
        return mHeaders;
    }

    @Override
    public void submit() {
        // getUrl is resolved here only for the log line, and getRequestQueue lets each subclass
        // choose where the request runs.
        MTNetwork.getLogger().log("request url:"+getUrl());

        getRequestQueue().add(this);
    }

    @Override
    public void setNeedCache(boolean needCache) {
        setShouldCache(needCache);
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void setCancelTag(String tag) {
        // Stores the cancel tag as Volley's request tag, which RequestQueue.cancelAll(tag) matches
        // against.
        super.setTag(tag);
    }

    @Override
    public String getUrl() {
        return super.getUrl();
    }

    @Override
    public String getOriginalUrl() {
        return mUrl;
    }

    abstract RequestQueue getRequestQueue();

    protected Class<T> getResponseClass() {
        return mResponseClass;
    }

    @Override
    public void setRequestBuilder(RequestBuilder builder) {
        mRequestBuilder = builder;
    }

    public RequestBuilder getRequestBuilder() throws CloneNotSupportedException {
        // Returns a clone of the stored builder instead of the builder itself, so a builder must
        // have been set first.
        return (RequestBuilder) mRequestBuilder.clone();
    }
}
