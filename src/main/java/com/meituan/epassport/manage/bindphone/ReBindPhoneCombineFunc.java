/*
 * Func4 whose call casts its four arguments to CharSequence, passes them with the fragment to
 * accessIsInputValid, and returns whatever that method yields.
 */
package com.meituan.epassport.manage.bindphone;

import rx.functions.Func4;

public class ReBindPhoneCombineFunc implements Func4 {

    public final EPassportReBindPhoneFragment fragment;

    public ReBindPhoneCombineFunc(EPassportReBindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object call(Object obj, Object obj2, Object obj3, Object obj4) {
        return EPassportReBindPhoneFragment.accessIsInputValid(fragment, (CharSequence) obj, (CharSequence) obj2,
                (CharSequence) obj3, (CharSequence) obj4);
    }
}
