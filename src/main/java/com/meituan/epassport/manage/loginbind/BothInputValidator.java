/*
 * Shared stateless function that lets combineLatest turn the latest phone and code texts into the
 * fragment's Boolean input check.
 */
package com.meituan.epassport.manage.loginbind;

import rx.functions.Func2;

public class BothInputValidator implements Func2 {
    public static final BothInputValidator INSTANCE = new BothInputValidator();

    @Override
    public Object call(Object phone, Object code) {
        return EPassportLoginBindPhoneFragment.checkInputValid((CharSequence) phone, (CharSequence) code);
    }
}
