/*
 * Forwards each CharSequence it receives, together with the held fragment, to the fragment's
 * static accessUpdateCountdownState, once per emitted value.
 */
package com.meituan.epassport.manage.bindemail;

import rx.functions.Action1;

public class CharSequenceAction implements Action1<CharSequence> {
    public final EPassportReBindEmailFragment fragment;

    public CharSequenceAction(EPassportReBindEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(CharSequence charSequence) {
        EPassportReBindEmailFragment.accessUpdateCountdownState(fragment, charSequence);
    }
}
