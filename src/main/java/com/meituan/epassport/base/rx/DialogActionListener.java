/*
 * Adapts an RxJava Action1 to SimpleDialogFragment.DialogListener, passing each dialog result to
 * the action's call unchanged. RxTransformers wraps callers' callbacks this way for its change
 * dialogs.
 */
package com.meituan.epassport.base.rx;

import com.meituan.epassport.base.SimpleDialogFragment;

import rx.functions.Action1;

public class DialogActionListener implements SimpleDialogFragment.DialogListener {
    public final Action1 action;

    public DialogActionListener(Action1 action) {
        this.action = action;
    }

    @Override
    public void onResult(Object o) {
        action.call(o);
    }
}
