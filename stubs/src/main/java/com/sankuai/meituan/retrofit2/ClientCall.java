// Stand-in for the Retrofit fork's call over a transport: runs the interceptors in order, then the raw call of
// the call factory, and converts a 2xx body with the converter.
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ClientCall<T> implements Call<T> {
    private final RawCall.Factory callFactory;
    private final List<Interceptor> interceptors;
    private final Converter<ResponseBody, T> converter;
    private Request request;
    private volatile RawCall rawCall;
    private volatile boolean canceled;
    private boolean executed;

    public ClientCall(RawCall.Factory callFactory, List<Interceptor> interceptors, Request request, Converter<ResponseBody, T> converter) {
        this.callFactory = callFactory;
        this.interceptors = interceptors == null ? new ArrayList<Interceptor>() : new ArrayList<>(interceptors);
        this.request = request;
        this.converter = converter;
    }

    protected void setRequestInternal(Request request) {
        this.request = request;
    }

    @Override
    public Request request() {
        return request;
    }

    @Override
    public Response<T> execute() throws IOException {
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already executed.");
            }
            executed = true;
        }
        if (canceled) {
            throw new IOException("Canceled");
        }
        RawResponse raw = new RealChain(0, request).proceed(request);
        int code = raw.code();
        if (code < 200 || code >= 300) {
            return Response.error(raw);
        }
        if (code == 204 || code == 205 || raw.body() == null) {
            return Response.success(null, raw);
        }
        return Response.success(converter.convert(raw.body()), raw);
    }

    @Override
    public void enqueue(final Callback<T> callback) {
        Retrofit.httpExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Response<T> response;
                try {
                    response = execute();
                } catch (Throwable t) {
                    callback.onFailure(ClientCall.this, t);
                    return;
                }
                callback.onResponse(ClientCall.this, response);
            }
        });
    }

    @Override
    public void cancel() {
        canceled = true;
        RawCall call = rawCall;
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public Call<T> clone() {
        return new ClientCall<>(callFactory, interceptors, request, converter);
    }

    private final class RealChain implements Interceptor.Chain {
        private final int index;
        private final Request request;

        RealChain(int index, Request request) {
            this.index = index;
            this.request = request;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public RawResponse proceed(Request request) throws IOException {
            if (index < interceptors.size()) {
                RawResponse response = interceptors.get(index).intercept(new RealChain(index + 1, request));
                if (response == null) {
                    throw new NullPointerException("interceptor " + interceptors.get(index) + " returned null");
                }
                return response;
            }
            ClientCall.this.request = request;
            rawCall = callFactory.get(request);
            if (canceled) {
                rawCall.cancel();
            }
            return rawCall.execute();
        }
    }
}
