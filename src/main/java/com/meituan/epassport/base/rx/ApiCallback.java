package com.meituan.epassport.base.rx;

import rx.Subscriber;

/**
 * A subscriber of one request: the caller handles the answer and the error; completion needs
 * nothing.
 */
public abstract class ApiCallback<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
    }
}
