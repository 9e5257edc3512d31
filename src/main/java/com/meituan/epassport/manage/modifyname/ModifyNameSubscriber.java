/*
 * Rx Action1 that receives each throttled click event from RxView.clicks and passes it, cast to
 * Void, to the fragment through forwardResult.
 */
package com.meituan.epassport.manage.modifyname;

import rx.functions.Action1;

public class ModifyNameSubscriber implements Action1{

    public final EPassportModifyNameFragment fragment;

    public ModifyNameSubscriber(EPassportModifyNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object t) {
        // RxView.clicks emits Void values, so the cast matches what the stream delivers.
        EPassportModifyNameFragment.forwardResult(fragment, (Void) t);
    }
}
