/*
 * Stateless mapper, shared as one static instance, that returns true for non-null, non-empty text
 * through the fragment's checkNotEmpty bridge.
 */
package com.meituan.epassport.manage.modifyaccount;

import rx.functions.Func1;

public class NonEmptyFunc implements Func1<CharSequence, Boolean> {
    public static final NonEmptyFunc instance = new NonEmptyFunc();
    @Override
    public Boolean call(CharSequence charSequence) {
        return EPassportModifyAccountFragment.checkNotEmpty(charSequence);
    }
}
