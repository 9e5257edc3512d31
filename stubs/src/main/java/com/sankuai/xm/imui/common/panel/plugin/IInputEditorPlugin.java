package com.sankuai.xm.imui.common.panel.plugin;

import android.widget.EditText;

import com.sankuai.xm.imui.common.entity.AtInfo;

/**
 * Stand-in for the XM IM SDK: the text input of the send panel.
 */
public interface IInputEditorPlugin {
    EditText getEditText();

    void insertAtInfo(AtInfo atInfo, boolean replaceAt);

    long[] getAtUids();
}
