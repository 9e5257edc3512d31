/*
 * OnSubscribe that holds one value and, on each subscription, emits it and completes through
 * RxTransformers.emitTo, which routes exceptions thrown by the subscriber to its onError.
 */
package com.meituan.epassport.base.rx;

import rx.Observable;
import rx.Subscriber;

public class ValueOnSubscribe implements Observable.OnSubscribe {
    public final Object value;

    public ValueOnSubscribe(Object value) {
        this.value = value;
    }

    @Override
    public void call(Object o) {
        RxTransformers.emitTo(value, (Subscriber) o);
    }
}
