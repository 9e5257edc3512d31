/*
 * Func4 that reduces four CharSequence values to one Boolean by passing them, in the order
 * received, to the fragment's static accessCheckInputs; the result is whatever that method returns
 * for the current four values.
 */
package com.meituan.epassport.manage.bindemail;

import rx.functions.Func4;

public class FourCharSequenceCombiner implements Func4<CharSequence, CharSequence, CharSequence,
        CharSequence, Boolean> {
    public final EPassportReBindEmailFragment fragment;

    public FourCharSequenceCombiner(EPassportReBindEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Boolean call(CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, CharSequence charSequence4) {
        return EPassportReBindEmailFragment.accessCheckInputs(fragment, charSequence, charSequence2, charSequence3, charSequence4);
    }
}
