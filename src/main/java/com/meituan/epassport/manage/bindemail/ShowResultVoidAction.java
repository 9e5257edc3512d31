/*
 * Forwards each Void event, with the held fragment, to the fragment's static
 * accessOnNewEmailSubmit; the event value passed along can only be null.
 */
package com.meituan.epassport.manage.bindemail;

import rx.functions.Action1;

public class ShowResultVoidAction implements Action1<Void> {
    public final EPassportReBindEmailFragment fragment;

    public ShowResultVoidAction(EPassportReBindEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Void aVoid) {
        EPassportReBindEmailFragment.accessOnNewEmailSubmit(fragment, aVoid);
    }
}
