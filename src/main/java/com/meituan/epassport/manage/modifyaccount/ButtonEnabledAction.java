/*
 * Rx action that enables the wrapped button on true and disables it on false, following whether
 * the input is non-empty.
 */
package com.meituan.epassport.manage.modifyaccount;

import android.widget.Button;

import rx.functions.Action1;

public class ButtonEnabledAction implements Action1<Boolean>{
    public final Button button;

    public ButtonEnabledAction(Button button){
        this.button = button;
    }

    @Override
    public void call(Boolean isEnable) {
        button.setEnabled(isEnable);
    }
}
