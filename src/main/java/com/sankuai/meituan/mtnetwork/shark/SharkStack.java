/*
 * Adapts Volley's HttpStack to the shark NVNetworkService: performRequest turns a Volley request
 * into a shark request, runs it synchronously and converts the shark response into an Apache
 * HttpResponse for Volley to read. Cookies pass both ways through the WebView CookieManager:
 * stored cookies for the URL go out in a Cookie header, and Set-Cookie headers in the reply are
 * stored back instead of being passed on. Shark failures become IOExceptions, with three status
 * codes raised as SocketTimeoutException instead. The service is built once in the constructor and
 * reused for each call.
 */
package com.sankuai.meituan.mtnetwork.shark;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;
import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.NVNetworkService;
import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.cache.c;
import com.dianping.nvnetwork.e;
import com.sankuai.meituan.mtnetwork.MTNetwork;
import com.sankuai.meituan.mtnetwork.request.volley.MTVolleyRequest;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.HttpCookie;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

/**
 * A {@link HttpStack} implementation which uses Shark as its HTTP transport.
 */
public class SharkStack implements HttpStack {

    /**
     * An interface for transforming URLs before use.
     */
    public interface UrlRewriter {
        public String rewrite();
    }

    /**
     * @see #SharkStack(Context, UrlRewriter)
     */
    public SharkStack(Context context) {
        this(context, null);
    }

    /**
     * Optional; receives no argument, and its non-null result replaces the request URL outright on
     * each call.
     */
    private final UrlRewriter mUrlRewriter;

    public SharkStack(Context context, UrlRewriter urlRewriter) {
        mUrlRewriter = urlRewriter;

        // In mock mode the service is built with mocking enabled; otherwise the same builder is
        // used without it.
        if (MTNetwork.isMockEnabled()) {
            NVDefaultNetworkService.Builder builder = new NVDefaultNetworkService
                    .Builder(context.getApplicationContext())
                    .enableMock(true);
            MTNetwork.logRouting();
            for (e interceptor : (List<e>) null) {
                builder.addInterceptor(interceptor);
            }
            mNetworkService = builder.build();
        } else {
            NVDefaultNetworkService.Builder builder = new NVDefaultNetworkService
                    .Builder(context.getApplicationContext());
            MTNetwork.logRouting();
            for (e interceptor : (List<e>) null) {
                builder.addInterceptor(interceptor);
            }
            mNetworkService = builder.build();
        }
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError, NumberFormatException {

        String url = request.getUrl();
        if (mUrlRewriter != null) {

            String rewritten = mUrlRewriter.rewrite();
            // A null rewrite aborts the request with an IOException before anything is sent.
            if (rewritten == null) {
                throw new IOException("URL blocked by rewriter: " + url);
            }
            url = rewritten;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.putAll(request.getHeaders());
        // additionalHeaders are added last, so they override request headers of the same name.
        map.putAll(additionalHeaders);

        // set cookies
        {
            CookieSyncManager.createInstance(MTNetwork.getContext());
            CookieManager instance = CookieManager.getInstance();
            instance.setAcceptCookie(true);

            // Cookies that the WebView cookie store holds for this URL are sent as the Cookie
            // header, whose value may be null when none are stored.
            String cookies = CookieManager.getInstance().getCookie(url);
            map.put("Cookie", cookies);
        }

        // The timeout comes from the Volley request, and shark caching is turned off for every
        // request.
        com.dianping.nvnetwork.Request.Builder builder = new com.dianping.nvnetwork.Request.Builder()
                .url(url).timeout(request.getTimeoutMs()).defaultCacheType(c.DISABLED)
                .headers(map);

        if (request instanceof MTVolleyRequest) {
            MTVolleyRequest volleyRequest = (MTVolleyRequest) request;
            builder.isPostFailOver(volleyRequest.isSharkPostFailOver());
        }
        setConnectionParametersForRequest(builder, request);
        // Blocks the calling Volley network thread until shark returns a response.
        com.dianping.nvnetwork.Response dpResponse = mNetworkService.execSync(builder.build());

        int statusCode = dpResponse.statusCode();
        IOException exception = getExceptionFromDpResponse(dpResponse);
        if (exception != null) {
            // Turning these codes into SocketTimeoutException lets Volley treat them as timeouts
            // under its retry policy rather than as generic network errors.
            if (statusCode == -172 ||
                    statusCode == -103 ||
                    statusCode == -151) {
                throw new SocketTimeoutException(exception.toString());
            }
            throw exception;
        }

        // Shark returns only a numeric status, so the status line is built as HTTP/1.1 with the
        // number as its reason phrase; for example, 200 becomes "HTTP/1.1 200 200".
        ProtocolVersion protocolVersion = new ProtocolVersion("HTTP", 1, 1);
        StatusLine responseStatus = new BasicStatusLine(protocolVersion,
                statusCode, String.valueOf(statusCode));
        BasicHttpResponse response = new BasicHttpResponse(responseStatus);

        // set headers
        String contentType = "";
        long contentLength = -1L;
        String contentEncoding = null;
        // Set-Cookie is matched without regard to case, but the three content headers below are
        // matched by exact name.
        for (Map.Entry<String, String> header : dpResponse.headers().entrySet()) {
            if (header.getKey() != null) {
                if (header.getKey().equalsIgnoreCase("Set-Cookie")) {
                    setCookies(url, header);
                } else {
                    response.addHeader(new BasicHeader(header.getKey(), header.getValue()));
                }
            }
            // Only the first non-empty Content-Type is kept; a Content-Length that is not a number
            // throws NumberFormatException out of this method.
            if (TextUtils.isEmpty(contentType) && HEADER_CONTENT_TYPE.equals(header.getKey())) {
                contentType = header.getValue();
            } else if (HEADER_CONTENT_LENGTH.equals(header.getKey())) {
                contentLength = Long.valueOf(header.getValue());
            } else if (HEADER_CONTENT_ENCODING.equals(header.getKey())) {
                contentEncoding = header.getValue();
            }
        }

        // Some responses such as 204s do not have content. We must check.
        if (hasResponseBody(request.getMethod(), responseStatus.getStatusCode())) {
            // The whole result array becomes the entity content, with its length taken from the
            // header, or -1 when the header is absent.
            BasicHttpEntity entity = new BasicHttpEntity();
            entity.setContent(new ByteArrayInputStream(dpResponse.result()));
            entity.setContentLength(contentLength);
            entity.setContentEncoding(contentEncoding);
            entity.setContentType(contentType);
            response.setEntity(entity);
        }
        return response;
    }

    /**
     * Null for successful responses; otherwise wraps the shark error, keeping it as the cause when
     * it is a Throwable and using its text otherwise.
     */
    private static IOException getExceptionFromDpResponse(com.dianping.nvnetwork.Response dpResponse) {
        if (dpResponse.isSuccess()) {
            return null;
        }

        Object error = dpResponse.error();
        if (error == null) {
            return new IOException("error not found");
        } else if (error instanceof Throwable) {
            return new IOException(((Throwable) error));
        } else {
            return new IOException(error.toString());
        }
    }

    /**
     * Initializes an {@link com.dianping.nvnetwork.Request} from a Volley {@link com.android.volley.Request}.
     *
     * @param dpBuilder a disposable Request Builder.
     * @throws IOException
     * @throws AuthFailureError
     */
    @SuppressWarnings("deprecation")
    static void setConnectionParametersForRequest(
            com.dianping.nvnetwork.Request.Builder dpBuilder, Request<?> request)
            throws IOException, AuthFailureError {
        // OPTIONS, TRACE and PATCH set no method, and neither does a deprecated GET_OR_POST
        // request with a null body.
        switch (request.getMethod()) {
            case Request.Method.DEPRECATED_GET_OR_POST:
                // This is the deprecated way that needs to be handled for backwards compatibility.
                // If the request's post body is null, then the assumption is that the request is
                // GET.  Otherwise, it is assumed that the request is a POST.
                byte[] postBody = request.getPostBody();
                if (postBody != null) {
                    ByteArrayInputStream input = new ByteArrayInputStream(postBody);

                    dpBuilder.method("POST")
                            .addHeaders(HEADER_CONTENT_TYPE, request.getPostBodyContentType())
                            .input(input);
                }
                break;
            case Request.Method.GET:
                dpBuilder.method("GET");
                break;
            case Request.Method.DELETE:
                dpBuilder.method("DELETE");
                break;
            case Request.Method.POST:
                dpBuilder.method("POST");
                addBodyIfExists(dpBuilder, request);
                break;
            case Request.Method.PUT:
                dpBuilder.method("PUT");
                addBodyIfExists(dpBuilder, request);
                break;
            case Request.Method.HEAD:
                dpBuilder.method("HEAD");
                break;
            case Request.Method.OPTIONS:
                // Not Supported
            case Request.Method.TRACE:
                // Not Supported
            case Request.Method.PATCH:
                // Not Supported
                break;
            default:
                throw new IllegalStateException("Unknown method type.");
        }
    }

    private void setCookies(String url, Map.Entry<String, String> header) {
        // Get base host url.
        Uri uri = Uri.parse(url);
        String baseHost = uri.getScheme() + "://" + uri.getHost();

        String headerValue = header.getValue();
        // setup any webview cookies
        CookieSyncManager.createInstance(MTNetwork.getContext());
        if (!TextUtils.isEmpty(headerValue)) {
            List<HttpCookie> cookies = HttpCookie.parse(headerValue);
            HttpCookie httpCookie = cookies.get(0);
            CookieManager.getInstance().setCookie(baseHost, headerValue);
        }
        CookieSyncManager.getInstance().sync();
    }

    private static void addBodyIfExists(com.dianping.nvnetwork.Request.Builder builder,
                                        Request<?> request)
            throws IOException, AuthFailureError {
        // With a null body, no Content-Type is added and no input is attached.
        byte[] body = request.getBody();
        if (body != null) {
            builder.addHeaders(HEADER_CONTENT_TYPE, request.getBodyContentType())
                    .input(new ByteArrayInputStream(body));
        }
    }

    /**
     * @param requestMethod
     * @param responseCode
     * @return true if the response for the given request and response status
     * contains a body.
     */
    private static boolean hasResponseBody(int requestMethod, int responseCode) {
        // HEAD requests and 1xx, 204 and 304 responses have no body; for example, a GET answered
        // with 304 returns false, so no entity is set.
        return requestMethod != Request.Method.HEAD
                && !(HttpStatus.SC_CONTINUE <= responseCode && responseCode < HttpStatus.SC_OK)
                && responseCode != HttpStatus.SC_NO_CONTENT
                && responseCode != HttpStatus.SC_NOT_MODIFIED;
    }

    private static final String HEADER_CONTENT_ENCODING = "Content-Encoding";
    private static final String HEADER_CONTENT_TYPE = "Content-Type";
    private static final String HEADER_CONTENT_LENGTH = "Content-Length";

    /**
     * Created once in the constructor and shared by every performRequest call.
     */
    private NVNetworkService mNetworkService;
}
