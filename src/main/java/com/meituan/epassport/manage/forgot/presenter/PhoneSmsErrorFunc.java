/*
 * Func1 for onErrorResumeNext in loadSmsCode. It casts the failure to Throwable and returns
 * onSmsError's Observable, built from the captured params, to replace the failed stream.
 */
package com.meituan.epassport.manage.forgot.presenter;

import java.util.Map;

import rx.functions.Func1;

public class PhoneSmsErrorFunc implements Func1 {
    public final Map params;
    public final PhoneForgotPresenter presenter;

    public PhoneSmsErrorFunc(PhoneForgotPresenter phoneForgotPresenter, Map map) {
        this.presenter = phoneForgotPresenter;
        this.params = map;
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        return PhoneForgotPresenter.onSmsError(this.presenter, this.params, (Throwable) obj);
    }
}
