/*
 * Rx click action that passes each item, cast to Void, to a static accessor on the rebind
 * fragment. It stores only that fragment reference.
 */
package com.meituan.epassport.manage.bindemail;

import rx.functions.Action1;

public class ReBindClickAction implements Action1 {
    public final EPassportReBindEmailFragment fragment;

    public ReBindClickAction(EPassportReBindEmailFragment ePassportReBindEmailFragment) {
        this.fragment = ePassportReBindEmailFragment;
    }

    @Override // rx.functions.Action1
    public void call(Object aVoid) {
        EPassportReBindEmailFragment.accessSendOldCode(this.fragment, (Void) aVoid);
    }
}
