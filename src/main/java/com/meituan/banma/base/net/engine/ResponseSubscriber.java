package com.meituan.banma.base.net.engine;

import rx.Subscriber;

/**
 * Unwraps the envelope: code 0 goes to onSuccess, any other code and every transport error go to
 * onFailure.
 */
public abstract class ResponseSubscriber<T> extends Subscriber<BaseBanmaResponse<T>> {

    public abstract void onSuccess(int code, String message, T data);

    public abstract void onFailure(BanmaNetError error);

    @Override
    public void onNext(BaseBanmaResponse<T> response) {
        if (response == null) {
            onFailure(BanmaNetError.getResponseDataIsNullNetError());
        } else if (response.code == 0) {
            onSuccess(response.code, response.msg, response.data);
        } else {
            onFailure(new BanmaNetError(response.code, response.msg));
        }
    }

    @Override
    public void onError(Throwable e) {
        onFailure(new BanmaNetError(e));
    }

    @Override
    public void onCompleted() {
    }
}
