/*
 * Connects the complete button's throttled click stream to the fragment by casting each event to
 * Void and calling onCompleteClicked.
 */
package com.meituan.epassport.manage.modifypassword;

import rx.functions.Action1;

public class CompleteClickAction implements Action1 {

    public final EPassportModifyPasswordFragment fragment;

    public CompleteClickAction(EPassportModifyPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o) {
        fragment.onCompleteClicked((Void) o);
    }
}
