/*
 * Wraps a subscriber in RxJava's SafeSubscriber. Items are forwarded to the wrapped subscriber
 * only until onCompleted has run. An exception from the delegate's onNext is logged, then rethrown
 * in debug mode; otherwise it goes to Exceptions.throwOrReport, which rethrows fatal errors and
 * reports the rest to this subscriber's onError.
 */
package com.meituan.epassport.base.rx;

import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.utils.LogUtils2;

import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.observers.SafeSubscriber;

public class SafeResponseSubscriber<T> extends SafeSubscriber<T> {
    public boolean completed;
    public Subscriber<? super T> delegate;

    public SafeResponseSubscriber(Subscriber<? super T> actual) {
        super(actual);
        this.delegate = actual;
    }

    @Override
    public void onCompleted() {
        super.onCompleted();
        // The flag is set only after super.onCompleted has already delivered completion to the
        // delegate.
        completed = true;
    }

    @Override
    public void onNext(T t) {
        try {
            if (!completed) {
                delegate.onNext(t);
            }
        } catch (Throwable e) {
            LogUtils2.log("SelfSafeSubscriber", e);
            if (EPassportSdkManager.isDebug()) {
                e.printStackTrace();
                throw e;
            } else {
                Exceptions.throwOrReport(e, this);
            }
        }
    }
}
