/*
 * Forwards each Void event, which can only be null, together with the held fragment to the
 * fragment's static accessOnSubmitClick.
 */
package com.meituan.epassport.manage.bindemail;

import rx.functions.Action1;

public class VoidActionC implements Action1<Void> {
    public final EPassportReBindEmailFragment fragment;

    public VoidActionC(EPassportReBindEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Void aVoid) {
        EPassportReBindEmailFragment.accessOnSubmitClick(fragment, aVoid);
    }
}
