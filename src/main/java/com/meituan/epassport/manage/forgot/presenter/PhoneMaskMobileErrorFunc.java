/*
 * Func1 for onErrorResumeNext in loadMaskMobile. It casts the error to Throwable and returns
 * onMaskMobileError's Observable, built with the captured params, in place of the failed stream.
 */
package com.meituan.epassport.manage.forgot.presenter;

import java.util.Map;

import rx.functions.Func1;

public class PhoneMaskMobileErrorFunc implements Func1 {
    public final Map params;
    public final PhoneForgotPresenter presenter;

    public PhoneMaskMobileErrorFunc(PhoneForgotPresenter phoneForgotPresenter, Map map) {
        this.presenter = phoneForgotPresenter;
        this.params = map;
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        return PhoneForgotPresenter.onMaskMobileError(this.presenter, this.params, (Throwable) obj);
    }
}
