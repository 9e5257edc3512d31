/*
 * Logs every call that passes through the interceptor chain: the method, URL, trace id and request
 * body before forwarding, then either the IOException or the response code and body. The request
 * body is copied into an okio Buffer. The response body is drained into memory, logged from a copy
 * and passed on inside a rebuilt RawResponse that wraps a BufferedResponseBody. isPlainText
 * decides whether a body is printed as text or as a byte count, and isEncodedBody skips bodies
 * with a non-identity Content-Encoding.
 */
package com.ellenia.aggregator.net.interceptor;

import android.text.TextUtils;

import com.ellenia.aggregator.utils.AppLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.HttpHeaders;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.MediaType;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.util.List;

import okio.Buffer;
import okio.BufferedSource;
import okio.Okio;

/**
 * Logs requests and responses of network calls.
 */
public class LoggingInterceptor implements Interceptor {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used for any request or response whose content type is missing or names no charset.
     */
    public static final Charset defaultCharset = StandardCharsets.UTF_8;

    private LoggingInterceptor() {
    }

    /**
     * SingletonHolder is initialized, and INSTANCE created, on the first call here; the JVM runs
     * that initialization only once, even with concurrent callers.
     */
    public static LoggingInterceptor getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        // When PatchProxy reports a patch for this method, the patch's result is returned and none
        // of the logic below runs; the other guarded methods work the same way.
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, 7839007)) {
            return (RawResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, 7839007);
        }
        Request request = chain.request();
        RequestBody requestBody = request.body();
        Object requestBodyStr = null;
        if (requestBody != null) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer.outputStream());
            MediaType type = MediaType.parse(requestBody.contentType());
            Charset charset = null;
            if (type != null) {
                charset = type.charset();
            }
            if (charset == null) {
                charset = defaultCharset;
            }
            // Only text is decoded; for other bodies the log shows the declared contentLength, not
            // the size of the buffer.
            if (isPlainText(buffer)) {
                requestBodyStr = buffer.readString(charset);
            } else {
                requestBodyStr = "(binary " + requestBody.contentLength() + "-byte body omitted)";
            }
        }
        String traceId = request.header("M-TraceId");
        // TextUtils.isEmpty is also true for null, so a missing header is logged as an empty
        // TraceId instead of the word null.
        if (TextUtils.isEmpty(traceId)) {
            traceId = "";
        }
        AppLogger.log("OnlineLoggingInterceptor", "onRequest ", request.method(), " ", request.url(), " TraceId=", traceId, " body=", requestBodyStr);
        RawResponse response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            AppLogger.log("OnlineLoggingInterceptor", "onError ", request.method(), " ", request.url(), " TraceId=", traceId, " error=", e.getLocalizedMessage());
            throw e;
        }
        ResponseBody responseBody = response.body();
        // Read from the original body before any buffering. Later, a value of exactly 0 suppresses
        // the result line, while any other value, negative ones included, lets it print.
        long contentLength = responseBody.contentLength();
        // There are three outcomes. A response with no body per HttpHeaders.hasBody, or with an
        // encoded body, logs only its code and returns the original response untouched; every
        // other response is buffered and rebuilt.
        if (!HttpHeaders.hasBody(request.method(), response)) {
            AppLogger.log("OnlineLoggingInterceptor", "onResponse ", request.method(), " ", request.url(), " TraceId=", traceId, " http_code=", response.code());
        } else if (isEncodedBody(response.headers())) {
            AppLogger.log("OnlineLoggingInterceptor", "onResponse ", request.method(), " ", request.url(), " http_code=", response.code(), " END HTTP (encoded body omitted)");
        } else {
            Charset responseCharset = defaultCharset;
            MediaType type = MediaType.parse(responseBody.contentType());
            if (type != null) {
                // A charset the runtime cannot load throws here; the body has not been read yet,
                // so the original response can still be returned intact.
                try {
                    responseCharset = type.charset();
                } catch (UnsupportedCharsetException e) {
                    AppLogger.log("OnlineLoggingInterceptor", "onResponse ", request.method(), " ", request.url(), " TraceId=", traceId, " Couldn't decode the response body; charset is likely malformed.");
                    return response;
                }
            }
            if (responseCharset == null) {
                responseCharset = defaultCharset;
            }
            // the body can be read only once, so it is buffered and handed on in a new response
            BufferedSource responseSource = Okio.buffer(Okio.source(responseBody.source()));
            // Pulls the whole stream into the source's buffer; the clone is taken before close so
            // that the bytes survive closing the underlying stream.
            responseSource.request(Long.MAX_VALUE);
            Buffer clone = responseSource.buffer().clone();
            responseSource.close();
            ResponseBody bufferedBody = new BufferedResponseBody(responseBody, clone);
            RawResponse.Builder newBuilder = new RawResponse.Builder().body(bufferedBody).code(response.code()).reason(response.reason()).url(response.url());
            List<Header> headers = response.headers();
            if (headers != null) {
                newBuilder.headers(headers);
            }
            RawResponse bufferedResponse = newBuilder.build();
            // From here on the original body is consumed, so every path must return
            // bufferedResponse and never response.
            if (!isPlainText(clone)) {
                AppLogger.log("OnlineLoggingInterceptor", "onResponse ", request.method(), " ", request.url(), " TraceId=", traceId, " HTTP (binary " + clone.size() + "-byte body omitted)");
                return bufferedResponse;
            }
            if (contentLength != 0) {
                // readString drains whatever it reads, so it runs on a second clone; reading clone
                // directly would leave BufferedResponseBody with nothing to serve.
                AppLogger.log("OnlineLoggingInterceptor", "onResponse ", request.method(), " ", request.url(), " TraceId=", traceId, " result=", clone.clone().readString(responseCharset));
            }
            return bufferedResponse;
        }
        return response;
    }

    // checks the first code points for control characters
    private static boolean isPlainText(Buffer buffer) {
        if (PatchProxy.isSupport(new Object[]{buffer}, null, changeQuickRedirect, 15774754)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{buffer}, null, changeQuickRedirect, 15774754)).booleanValue();
        }
        try {
            Buffer prefix = new Buffer();
            // Copies at most 64 bytes into prefix, so the caller's buffer is not consumed; an
            // empty buffer copies nothing and counts as text.
            buffer.copyTo(prefix, 0, buffer.size() < 64 ? buffer.size() : 64);
            // At most 16 code points are checked. For example, a body that starts with a NUL byte
            // fails on the first one, while newlines and tabs pass because they count as
            // whitespace.
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    return true;
                }
                int readUtf8CodePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(readUtf8CodePoint) && !Character.isWhitespace(readUtf8CodePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            // truncated UTF-8 sequence
            return false;
        }
    }

    /**
     * Only the first Content-Encoding header decides, and its name must match case exactly. A
     * value of identity counts as unencoded, so gzip returns true, and a null or empty list
     * returns false.
     */
    private boolean isEncodedBody(List<Header> headers) {
        if (PatchProxy.isSupport(new Object[]{headers}, this, changeQuickRedirect, 15790407)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{headers}, this, changeQuickRedirect, 15790407)).booleanValue();
        } else if (headers == null || headers.size() == 0) {
            return false;
        } else {
            for (Header header : headers) {
                if (TextUtils.equals(header.getName(), "Content-Encoding")) {
                    return !TextUtils.equals("identity", header.getValue());
                }
            }
            return false;
        }
    }

    /**
     * Stands in for a response body that has already been drained into memory: metadata comes from
     * delegate and bytes come from buffer.
     */
    public static class BufferedResponseBody extends ResponseBody {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ResponseBody delegate;
        public Buffer buffer;

        public BufferedResponseBody(ResponseBody responseBody, Buffer buffer) {
            if (PatchProxy.isSupport(new Object[]{responseBody, buffer}, this, changeQuickRedirect, 9392460)) {
                PatchProxy.accessDispatch(new Object[]{responseBody, buffer}, this, changeQuickRedirect, 9392460);
                return;
            }
            this.delegate = responseBody;
            this.buffer = buffer;
        }

        @Override
        public String contentType() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5408337)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5408337);
            }
            return this.delegate.contentType();
        }

        @Override
        public long contentLength() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5015141)) {
                return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5015141)).longValue();
            }
            return this.delegate.contentLength();
        }

        @Override
        public InputStream source() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1043645)) {
                return (InputStream) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1043645);
            }
            // Reading this stream removes bytes from buffer, so, like the original, the body can
            // be read through only once.
            return this.buffer.inputStream();
        }
    }

    public static final class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static LoggingInterceptor INSTANCE = new LoggingInterceptor();

    }
}
