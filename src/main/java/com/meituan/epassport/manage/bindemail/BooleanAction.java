/*
 * Forwards each Boolean it receives to the held fragment's static accessSetBindButtonEnabled, so a
 * Boolean stream can drive that fragment method.
 */
package com.meituan.epassport.manage.bindemail;

import rx.functions.Action1;

public class BooleanAction implements Action1<Boolean> {
    public final EPassportReBindEmailFragment fragment;

    public BooleanAction(EPassportReBindEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Boolean aBoolean) {
        EPassportReBindEmailFragment.accessSetBindButtonEnabled(fragment, aBoolean);
    }
}
