/*
 * Adapts a token and user ID pair into a call that stores both credentials, then hands back the
 * observable given at construction.
 */
package com.meituan.epassport.base.utils;

import rx.Observable;
import rx.functions.Func2;

public class CredentialsSaveFunc implements Func2 {
    public final Observable observable;

    public CredentialsSaveFunc(Observable observable) {
        this.observable = observable;
    }

    @Override
    public Object call(Object token, Object userId) {
        return ObservableHelper.saveCredentials(this.observable, (String)token, (String)userId);
    }
}
