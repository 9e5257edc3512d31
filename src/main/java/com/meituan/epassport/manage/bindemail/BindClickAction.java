/*
 * Forwards each click item from an Rx stream to the bind-email fragment's static dispatch method,
 * casting it to Void. It holds only the fragment reference.
 */
package com.meituan.epassport.manage.bindemail;

import rx.functions.Action1;

public class BindClickAction implements Action1 {
    public final EPassportBindEmailFragment fragment;

    public BindClickAction(EPassportBindEmailFragment ePassportBindEmailFragment) {
        this.fragment = ePassportBindEmailFragment;
    }

    @Override // rx.functions.Action1
    public void call(Object aVoid) {
        EPassportBindEmailFragment.dispatchBindClicked(this.fragment, (Void) aVoid);
    }
}
