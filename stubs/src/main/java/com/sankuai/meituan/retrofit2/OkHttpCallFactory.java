// Stand-in for the Retrofit fork's named transports ("oknv", "defaultokhttp"): every request goes out for real
// through okhttp3.
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.internal.http.HttpMethod;
import okio.BufferedSink;

public final class OkHttpCallFactory implements RawCall.Factory {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final OkHttpClient client;

    public OkHttpCallFactory() {
        this(CLIENT);
    }

    public OkHttpCallFactory(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public RawCall get(final Request request) {
        final okhttp3.Call call = client.newCall(toOkHttp(request));
        return new RawCall() {
            @Override
            public Request request() {
                return request;
            }

            @Override
            public RawResponse execute() throws IOException {
                return fromOkHttp(call.execute());
            }

            @Override
            public void cancel() {
                call.cancel();
            }
        };
    }

    private static okhttp3.Request toOkHttp(Request request) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.url());
        for (Header header : request.headers()) {
            builder.addHeader(header.getName(), header.getValue());
        }
        final RequestBody body = request.body();
        okhttp3.RequestBody okBody = null;
        if (body != null) {
            okBody = new okhttp3.RequestBody() {
                @Override
                public okhttp3.MediaType contentType() {
                    return body.contentType() == null ? null : okhttp3.MediaType.parse(body.contentType());
                }

                @Override
                public long contentLength() {
                    return body.contentLength();
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    body.writeTo(sink.outputStream());
                    sink.flush();
                }
            };
        } else if (HttpMethod.requiresRequestBody(request.method())) {
            okBody = okhttp3.RequestBody.create(null, new byte[0]);
        }
        return builder.method(request.method(), okBody).build();
    }

    private static RawResponse fromOkHttp(okhttp3.Response response) {
        List<Header> headers = new ArrayList<>();
        for (int i = 0; i < response.headers().size(); i++) {
            headers.add(new Header(response.headers().name(i), response.headers().value(i)));
        }
        final okhttp3.ResponseBody okBody = response.body();
        ResponseBody body = okBody == null ? null : new ResponseBody() {
            @Override
            public String contentType() {
                return okBody.contentType() == null ? null : okBody.contentType().toString();
            }

            @Override
            public long contentLength() {
                return okBody.contentLength();
            }

            @Override
            public InputStream source() {
                return okBody.byteStream();
            }
        };
        return new RawResponse.Builder().url(response.request().url().toString()).code(response.code())
                .reason(response.message()).headers(headers).body(body).build();
    }
}
