/*
 * Volley request that decodes a JSON envelope with a numeric "code" field into a typed response
 * model and picks between the shark and default queues. The mCanShark flag decides both the queue
 * and whether this class sends CatReporter reports, which run only for non-shark requests.
 * parseNetworkResponse sorts each body into success, ParseError, JsonParseError or HtmlError, and
 * parseNetworkError swaps transport errors for a user-facing message. getUrl and getHeaders
 * consult an optional CandyProcessor that can rewrite the URL and add headers.
 */
package com.sankuai.meituan.mtnetwork.request.volley;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.sankuai.meituan.mtnetwork.MTNetwork;
import com.sankuai.meituan.mtnetwork.cat.CatReporter;
import com.sankuai.meituan.mtnetwork.cat.report.CatReportBuilder;
import com.sankuai.meituan.mtnetwork.codePreChange.CodeConverter;
import com.sankuai.meituan.mtnetwork.response.BaseResponse;
import com.sankuai.meituan.mtnetwork.response.MTResponse;
import com.sankuai.meituan.mtnetwork.util.json.JsonParser;

import java.net.URI;
import java.util.Map;

import org.json.JSONObject;

public class MTVolleyRequest<T extends BaseResponse> extends VolleyRequest<T> {
    /**
     * Explicit request body; getBody sends it only for POST requests, and only when it is
     * non-empty.
     */
    private byte[] mBody;
    private boolean mSharkPostFailOver = false;
    private boolean mSignature = true;
    private CandyProcessor mCandyPreprocessor;
    /**
     * True sends the request to the shark queue and skips this class's own reporting; false, the
     * default, uses the default queue with reporting.
     */
    private boolean mCanShark = false;

    MTVolleyRequest(int method, String url,
                    Map<String, String> headers, Map<String, String> params, byte[] body,
                    Response.Listener<MTResponse<T>> listener, Response.ErrorListener errorListener,
                    Class<T> responseClass) {
        super(method, url, headers, params, listener, errorListener, responseClass);
        mBody = body;
    }

    /**
     * Returns the cached processor when there is one; otherwise returns null, first calling
     * MTNetwork.ensureSignature if a request builder is set and signing is on.
     */
    private CandyProcessor getCandy(String url) {
        if (mCandyPreprocessor != null) {
            return mCandyPreprocessor;
        }
        if (mRequestBuilder == null) {
            return null;
        }

        if (mSignature) {
            MTNetwork.ensureSignature();
        }

        return null;
    }


    private void initCandyProcessor(String url) {
        mCandyPreprocessor = new CandyProcessor(this, url);
    }

    @Override
    public void setCancelTag(String tag) {
        super.setCancelTag(tag);
    }

    @Override
    public void setCanShark(boolean canShark) {
        mCanShark = canShark;
    }

    /**
     * Falls back to the unmodified URL when there is no processor, when processing yields null or
     * when it throws, so a failed rewrite still sends the request to its original address.
     */
    @Override
    public String getUrl() {
        String originalUrl = super.getUrl();
        if (getCandy(getOriginalUrl()) == null) {
            return originalUrl;
        }

        try {
            URI uri = mCandyPreprocessor.process(MTNetwork.getContext());
            if (uri == null) {
                return originalUrl;
            } else {
                return uri.toASCIIString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return originalUrl;
        }
    }

    /**
     * When the base map is non-empty it is the stored header map itself, so these puts change it;
     * processor headers override same-named entries, and Charset is written last so it always
     * wins.
     */
    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = super.getHeaders();
        if (getCandy(getOriginalUrl()) != null) {
            Map<String, String> candyHeaders = mCandyPreprocessor.headers;
            if (candyHeaders != null)
                headers.putAll(candyHeaders);
        }
        headers.put("Charset", "UTF-8");
        return headers;
    }

    @Override
    public void sharkPostFailOver(boolean enabled) {
        mSharkPostFailOver =enabled;
    }

    @Override
    public void setSignature(boolean signature) {
        mSignature = signature;
    }

    /**
     * Decodes the body using the charset from the response headers, or UTF-8 if none is given,
     * then sorts it by code: a missing code gives ParseError, 0 with a parsed model gives success,
     * any other code gives JsonParseError carrying the server's message.
     */
    @Override
    public Response<MTResponse<T>> parseNetworkResponse(NetworkResponse response) {
        String resultJson = null;
        try {
            resultJson = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            MTNetwork.getLogger().log(getOriginalUrl() + " @onResponse:" + resultJson);

            final JSONObject baseResponseJson = new JSONObject(resultJson);
            // A valid JSON body with no code field cannot be classified, so it is reported and
            // rejected.
            if (!baseResponseJson.has("code")) {
                if (checkEnableCatReport()) {
                    CatReporter.report(this, null, getRequestBytes(), response);
                }
                return Response.error(new ParseError());
            }

            // The raw code goes through the global CodeConverter first, so any server value the
            // converter maps to 0 is treated as success.
            final int code = prechangeCode(baseResponseJson.getInt("code"));

            if (code == 0) {
                Class<T> classOfResultDataModel = getResponseClass();
                T result = null;
                if (classOfResultDataModel != null) {
                    result = JsonParser.parse(resultJson, classOfResultDataModel);
                }

                // A null result covers both a missing response class and a body the parser could
                // not map onto the model.
                if (result == null) {
                    if (checkEnableCatReport()) {
                        CatReporter.report(this, null, getRequestBytes(), response);
                    }
                    return Response.error(new ParseError(response));
                } else {
                    result.code = code;
                    if (checkEnableCatReport()) {
                        int sendBytes = getRequestBytes();
                        int statusCode = result.code;
                        long time = System.currentTimeMillis();
                        int duration = (int) response.networkTimeMs;
                        int receiveBytes = response.data != null ? response.data.length : 0;
                        // Network time above 25000 ms is reported with status -700 and is not
                        // recorded as a success; for example, 30000 ms sends code -700, yet the
                        // response is still delivered as a success.
                        if (response.networkTimeMs > 25000) {
                            statusCode = -700;
                        } else {
                            MTNetwork.recordSuccess();
                        }
                        CatReportBuilder builder = new CatReportBuilder();
                        builder.time = time;
                        builder.url = getUrl();
                        builder.code = statusCode;
                        builder.sendBytes = sendBytes;
                        builder.receiveBytes = receiveBytes;
                        builder.duration = duration;
                        builder.build().send();
                    }
                    // The raw JSON is kept next to the model, and cache metadata is parsed from
                    // the HTTP headers for Volley's cache.
                    MTResponse<T> mtResponse = new MTResponse<T>(this, result, response.headers);
                    mtResponse.rawJson = resultJson;

                    return Response.success(mtResponse, HttpHeaderParser.parseCacheHeaders(response));
                }
            } else {
                if (checkEnableCatReport()) {
                    CatReporter.report(this, null, getRequestBytes(), response);
                }
                // Nonzero codes are parsed a second time as a plain BaseResponse to pull out code
                // and msg for the error.
                BaseResponse baseResponse = JsonParser.parse(resultJson, BaseResponse.class);
                return Response.error(new JsonParseError(baseResponse.code, baseResponse.msg, resultJson));
            }

        } catch (Throwable e) {
            if (checkEnableCatReport()) {
                CatReporter.report(this, e, getRequestBytes(), response);
            }

            if (!TextUtils.isEmpty(resultJson) && resultJson.contains("<html>")) {
                return Response.error(new HtmlError(e));
            }
            return Response.error(new ParseError(e));
        }
    }

    private int prechangeCode(int code) {
        CodeConverter preprocessor = MTNetwork.getCodeConverter();
        String path = getOriginalUrl();

        return preprocessor.convert(code);
    }

    /**
     * Byte size of the sent body for reports; 0 when there is no body or when getBody throws
     * AuthFailureError.
     */
    private int getRequestBytes() {
        int sentSize = 0;
        try {
            if (getBody() != null)
                sentSize = getBody().length;
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        return sentSize;
    }

    /**
     * Reports the failure, then returns a new VolleyError whose message is a fixed user-facing
     * text followed by the original's localized message; the original is not attached as the
     * cause.
     */
    @Override
    public VolleyError parseNetworkError(VolleyError volleyError) {
        if (checkEnableCatReport()) {
            CatReporter.report(this, volleyError, getRequestBytes(), null);
        }

        return new VolleyError("加载数据失败，请稍后重试\n" + volleyError.getLocalizedMessage());
    }

    /**
     * True only for non-shark requests, so this class does not report shark traffic.
     */
    private boolean checkEnableCatReport() {
        if (!mCanShark) {
            MTNetwork.logRouting();
            getOriginalUrl();
            return true;
        }
        return false;
    }

    @Override
    RequestQueue getRequestQueue() {
        if (mCanShark) {
            return RequestQueues.getSharkQueue();
        } else {
            MTNetwork.logRouting();
            getOriginalUrl();
            return RequestQueues.getDefaultQueue();
        }
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if ((getMethod() == Method.POST) && (mBody != null) && (mBody.length > 0)) {
            return mBody;
        } else {
            return super.getBody();
        }
    }

    /**
     * SharkStack reads this to set post failover on the outgoing shark request.
     */
    public boolean isSharkPostFailOver() {
        return mSharkPostFailOver;
    }
}
