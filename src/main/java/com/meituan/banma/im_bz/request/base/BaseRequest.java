package com.meituan.banma.im_bz.request.base;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.banma.base.net.engine.BanmaNetError;
import com.meituan.banma.base.net.engine.ResponseSubscriber;
import com.meituan.banma.im_bz.request.ImApiClient;
import com.meituan.banma.im_bz.request.ImBzApiService;

/**
 * Base of the IM API requests: execute() runs request(id) with the param set before; the
 * subscriber from createSubscriber() hands the answer to onRequestSuccess / onRequestFailed, which
 * store it in response and pass it to the callback.
 */
public abstract class BaseRequest<P extends ImApiParam, R extends BaseBean> {
    public P param;
    public R response;
    public Callback<R> callback;

    /** Result of a request. */
    public interface Callback<R> {
        void onSuccess(int code, String msg, R response);

        void onFailure(BanmaNetError error);
    }

    /** Result of a request, under the request's own method names. */
    public interface RequestCallback<R> extends Callback<R> {
        void onRequestSuccess(int code, String msg, R response);

        void onRequestFailed(BanmaNetError error);

        @Override
        default void onSuccess(int code, String msg, R response) {
            onRequestSuccess(code, msg, response);
        }

        @Override
        default void onFailure(BanmaNetError error) {
            onRequestFailed(error);
        }
    }

    /** The same callback under its other name. */
    public interface Callback2<R> extends RequestCallback<R> {
    }

    public BaseRequest<P, R> setParam(P param) {
        this.param = param;
        return this;
    }

    public BaseRequest<P, R> setCallback(Callback<R> callback) {
        this.callback = callback;
        return this;
    }

    public void execute() {
        execute(0);
    }

    public void execute(long requestId) {
        request(requestId);
    }

    public abstract void request(long requestId);

    public abstract void onRequestSuccess(int code, String msg, R response);

    public abstract void onRequestFailed(BanmaNetError error);

    /** Keeps an answer before it is handed on; only the requests that cache answers do so. */
    public void cache(R data) {
    }

    public ImBzApiService getApiService() {
        return ImApiClient.getInstance().create(ImBzApiService.class);
    }

    /** A subscriber for any service answer type; the answer is handed on as R. */
    @SuppressWarnings("unchecked")
    public <T> ResponseSubscriber<T> createSubscriber() {
        return new ResponseSubscriber<T>() {
            @Override
            public void onSuccess(int code, String message, T data) {
                cache((R) data);
                onRequestSuccess(code, message, (R) data);
            }

            @Override
            public void onFailure(BanmaNetError error) {
                onRequestFailed(error);
            }
        };
    }
}
