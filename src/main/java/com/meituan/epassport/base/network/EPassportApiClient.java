/*
 * Adapts the retrofit2 RawCall layer to OkHttp: get turns each retrofit2 Request into an OkHttp
 * request, wraps the OkHttp call in a RawCall, and execute converts the OkHttp response back into
 * a RawResponse. The request body is fully buffered into a byte array before the call is built.
 * The response body is handed on as OkHttp's stream, for the caller to read later. The OkHttp call
 * is created in get, not in execute, so cancel on the returned RawCall reaches the same call that
 * execute runs.
 */
package com.meituan.epassport.base.network;

import com.dianping.nvnetwork.NVNetworkService;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The account API's transport: each request goes out over HTTP through OkHttp. setEnabled
 * records whether the Shark channel was asked for; that channel has no transport of its own here,
 * so requests take HTTP either way.
 */
public class EPassportApiClient implements RawCall.Factory {
    public final OkHttpClient httpClient;
    public final NVNetworkService networkService;
    /**
     * Volatile so a value set by setEnabled on one thread is visible to other threads without
     * locking.
     */
    public volatile boolean sharkEnabled;

    public EPassportApiClient(OkHttpClient httpClient, NVNetworkService networkService) {
        this.httpClient = httpClient;
        this.networkService = networkService;
    }

    public static EPassportApiClient create(OkHttpClient httpClient, NVNetworkService networkService) {
        return new EPassportApiClient(httpClient, networkService);
    }

    public void setEnabled(boolean enabled) {
        this.sharkEnabled = enabled;
    }

    @Override
    public RawCall get(final Request request) {
        // The call is built eagerly here, so a request whose body fails to write makes get itself
        // throw rather than execute.
        final com.squareup.okhttp.Call call = httpClient.newCall(toOkHttp(request));
        return new RawCall() {
            @Override
            public Request request() {
                return request;
            }

            @Override
            public RawResponse execute() throws IOException {
                // Blocks until OkHttp answers. The OkHttp body is not closed here, so whoever
                // reads the returned source owns closing that stream.
                return fromOkHttp(call.execute());
            }

            @Override
            public void cancel() {
                call.cancel();
            }
        };
    }

    /**
     * Copies the url, the method and every header, using addHeader so repeated header names are
     * kept rather than replaced. The body is written once into memory so OkHttp gets a byte array
     * it can resend.
     */
    private static com.squareup.okhttp.Request toOkHttp(Request request) throws IllegalArgumentException {
        com.squareup.okhttp.Request.Builder builder = new com.squareup.okhttp.Request.Builder().url(request.url());
        for (Header header : request.headers()) {
            builder.addHeader(header.getName(), header.getValue());
        }
        com.squareup.okhttp.RequestBody body = null;
        RequestBody given = request.body();
        if (given != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                given.writeTo(out);
            } catch (IOException e) {
                // writeTo's checked IOException is rethrown unchecked, so a failing body surfaces
                // from get as IllegalArgumentException.
                throw new IllegalArgumentException(e);
            }
            // A null content type gives OkHttp a null MediaType, so no Content-Type comes from the
            // body.
            body = com.squareup.okhttp.RequestBody.create(given.contentType() == null ? null : MediaType.parse(given.contentType()), out.toByteArray());
        } else if ("POST".equals(request.method()) || "PUT".equals(request.method())) {
            // OkHttp's builder refuses POST and PUT without a body, so those methods get an empty
            // one; a bodyless POST is sent with zero bytes instead of failing.
            body = com.squareup.okhttp.RequestBody.create(null, new byte[0]);
        }
        return builder.method(request.method(), body).build();
    }

    /**
     * Copies headers by index, so a repeated name stays as separate entries in their original
     * order. The body is wrapped, not read.
     */
    private static RawResponse fromOkHttp(Response response) {
        List<Header> headers = new ArrayList<>();
        for (int i = 0; i < response.headers().size(); i++) {
            headers.add(new Header(response.headers().name(i), response.headers().value(i)));
        }
        final com.squareup.okhttp.ResponseBody okBody = response.body();
        ResponseBody body = new ResponseBody() {
            @Override
            public String contentType() {
                // Null when OkHttp has no media type; otherwise its full string with parameters,
                // e.g. application/json; charset=utf-8.
                return okBody.contentType() == null ? null : okBody.contentType().toString();
            }

            @Override
            public long contentLength() {
                try {
                    return okBody.contentLength();
                } catch (IOException e) {
                    // -1 marks an unknown length when OkHttp cannot report one.
                    return -1;
                }
            }

            @Override
            public InputStream source() {
                try {
                    return okBody.byteStream();
                } catch (IOException e) {
                    // Rethrown unchecked because source declares no IOException.
                    throw new IllegalStateException(e);
                }
            }
        };
        // The url is taken from response.request(), which after redirects is OkHttp's last request
        // rather than the one given to get.
        return new RawResponse.Builder().url(response.request().urlString()).code(response.code())
                .reason(response.message()).headers(headers).body(body).build();
    }
}
