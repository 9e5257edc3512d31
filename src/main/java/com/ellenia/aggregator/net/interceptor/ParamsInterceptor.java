/*
 * Merges per-URL parameters into outgoing requests. intercept asks the ParamProvider about the
 * request's URL and drops null values; if nothing remains, the request goes on unchanged.
 * Otherwise rewriteRequest appends the parameters to a GET's query string or merges them into a
 * form or multipart body. In both body kinds, keys the request already has keep their own values,
 * and any other body type is left as it is.
 */
package com.ellenia.aggregator.net.interceptor;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ellenia.aggregator.utils.ReflectionUtils;
import com.ellenia.aggregator.utils.UrlUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.FormBody;
import com.sankuai.meituan.retrofit2.Headers;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Adds the parameters supplied for a URL to the query or the body of a request.
 */
public class ParamsInterceptor implements Interceptor {

    public static ChangeQuickRedirect changeQuickRedirect;
    public ParamProvider paramProvider;

    /**
     * parseParams may return null or a map with null values; intercept removes those values in
     * place, so a returned map must allow removal.
     */
    public interface ParamProvider {
        Map<String, String> parseParams(String url);
    }

    public ParamsInterceptor(ParamProvider paramProvider) {
        if (PatchProxy.isSupport(new Object[]{paramProvider}, this, changeQuickRedirect, 1701507)) {
            PatchProxy.accessDispatch(new Object[]{paramProvider}, this, changeQuickRedirect, 1701507);
            return;
        }
        this.paramProvider = paramProvider;
    }

    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, 9990035)) {
            return (RawResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, 9990035);
        }
        Request request = chain.request();
        Map params = paramProvider.parseParams(request.url());
        if (params != null) {
            removeNullParams(params);
        }
        // For example, a provider returning {token=null} leaves an empty map after pruning, so the
        // original request goes on untouched.
        if (params == null || params.isEmpty()) {
            return chain.proceed(request);
        }
        return chain.proceed(rewriteRequest(request, params));
    }

    /**
     * Only the exact method string GET takes the query path; POST, PUT and every other method go
     * to the body rewrite.
     */
    public Request rewriteRequest(Request request, Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{request, params}, this, changeQuickRedirect, 459652)) {
            return (Request) PatchProxy.accessDispatch(new Object[]{request, params}, this, changeQuickRedirect, 459652);
        } else if ("GET".equals(request.method())) {
            return rewriteGetRequest(request, params);
        } else {
            return rewriteBodyRequest(request, params);
        }
    }

    private Request rewriteGetRequest(Request request, Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{request, params}, this, changeQuickRedirect, 12376731)) {
            return (Request) PatchProxy.accessDispatch(new Object[]{request, params}, this, changeQuickRedirect, 12376731);
        }
        String url = UrlUtils.appendQueryParams(request.url(), params);
        return request.newBuilder().url(url).build();
    }

    private Request rewriteBodyRequest(Request request, Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{request, params}, this, changeQuickRedirect, 12655476)) {
            return (Request) PatchProxy.accessDispatch(new Object[]{request, params}, this, changeQuickRedirect, 12655476);
        } else if (request.body() == null || request.body().contentLength() == 0 || (request.body() instanceof FormBody)) {
            List<String> addedParamKey = new ArrayList();
            FormBody.Builder formBuilder = new FormBody.Builder();
            if (request.body() instanceof FormBody) {
                FormBody formBody = (FormBody) request.body();
                for (int i = 0; i < formBody.size(); i++) {
                    formBuilder.add(formBody.name(i), formBody.value(i));
                    addedParamKey.add(formBody.name(i));
                }
            }
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (!addedParamKey.contains(param.getKey())) {
                    formBuilder.add((String) param.getKey(), (String) param.getValue());
                }
            }
            return request.newBuilder().body(formBuilder.build()).build();
        } else if (!(request.body() instanceof MultipartBody)) {
            return request;
        } else {
            List<String> exitsKey = new ArrayList();
            // The rebuilt body is always typed FORM, whatever type the original multipart used,
            // and its parts are copied in their original order.
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // the parts are not exposed, so they are read by reflection
            Object value = ReflectionUtils.getFieldValue((MultipartBody) request.body(), "parts");
            // If reflection does not yield a List of parts, the request goes on unchanged and the
            // parameters are dropped.
            if (!(value instanceof List)) {
                return request;
            }
            for (int i = 0; i < ((List) value).size(); i++) {
                if (((List) value).get(i) instanceof MultipartBody.Part) {
                    MultipartBody.Part part = (MultipartBody.Part) ((List) value).get(i);
                    builder.addPart(part);
                    Headers headers = (Headers) ReflectionUtils.getFieldValue(part, "headers");
                    // Parts without headers, or whose Content-Disposition lacks " name=" with its
                    // leading space, are copied but not recorded, so a parameter with the same
                    // name would still be added.
                    if (!(headers == null || headers.get("Content-Disposition") == null || !headers.get("Content-Disposition").contains(" name="))) {
                        // For example, form-data; name="file"; filename="a.jpg" splits into three
                        // segments. The second gives name and "file", and stripping the quotes
                        // records file. A segment whose value contains another = splits into more
                        // than two pieces and is skipped.
                        String[] split = TextUtils.split(headers.get("Content-Disposition"), "; ");
                        if (!(split == null || split.length == 0)) {
                            for (String segment : split) {
                                String[] kv = TextUtils.split(segment, "=");
                                if (kv != null && kv.length == 2 && TextUtils.equals(kv[0], "name") && !TextUtils.isEmpty(kv[1])) {
                                    exitsKey.add(kv[1].replace("\"", ""));
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (!exitsKey.contains(entry.getKey())) {
                    // Values are non-null after removeNullParams, so getBytes is never called on
                    // null; each missing key becomes a text part with no filename.
                    builder.addPart(MultipartBody.Part.createFormData((String) entry.getKey(), null, RequestBodyBuilder.build(((String) entry.getValue()).getBytes(Charset.forName("UTF-8")), "text/plain; charset=utf-8")));
                }
            }
            return request.newBuilder().body(builder.build()).build();
        }
    }

    /**
     * Removal goes through the iterator, which avoids the ConcurrentModificationException that
     * calling map.remove inside the loop could raise.
     */
    private void removeNullParams(@NonNull Map params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 3790318)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 3790318);
        } else if (!params.isEmpty()) {
            Iterator<Map.Entry> it = params.entrySet().iterator();
            while (it.hasNext()) {
                if (((Map.Entry) it.next()).getValue() == null) {
                    it.remove();
                }
            }
        }
    }
}
