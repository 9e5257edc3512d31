/*
 * Subscribe step for the token observable: each subscriber is handed to ObservableHelper, which
 * emits the current token once or reports an error.
 */
package com.meituan.epassport.base.utils;

import rx.Observable;
import rx.Subscriber;

public class TokenOnSubscribe implements Observable.OnSubscribe {
    public static final TokenOnSubscribe INSTANCE = new TokenOnSubscribe();

    public TokenOnSubscribe() {
    }

    @Override
    public void call(Object o) {
        Subscriber subscriber = (Subscriber)o;
        ObservableHelper.subscribeToken(subscriber);
    }
}
