/*
 * Editor-action listener bound to one BasicInputText that passes the view, action id and key event
 * to BasicInputText.dispatchEditorAction and returns its consumed flag.
 */
package com.meituan.epassport.base.ui;

import android.view.KeyEvent;
import android.widget.TextView;

public class EditorActionListener implements TextView.OnEditorActionListener {

    public final BasicInputText inputText;

    public EditorActionListener(BasicInputText inputText) {
        this.inputText = inputText;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        return BasicInputText.dispatchEditorAction(inputText, textView, actionId, keyEvent);
    }
}
