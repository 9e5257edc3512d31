/*
 * Subscribe step for the user ID observable: each subscriber is handed to ObservableHelper, which
 * emits the current user ID once or reports an error.
 */
package com.meituan.epassport.base.utils;

import rx.Observable;
import rx.Subscriber;

public class UserIdOnSubscribe implements Observable.OnSubscribe {
    public static final UserIdOnSubscribe INSTANCE = new UserIdOnSubscribe();

    public UserIdOnSubscribe() {
    }

    @Override
    public void call(Object o) {
        Subscriber subscriber = (Subscriber)o;
        ObservableHelper.subscribeUserId(subscriber);
    }
}
