package com.meituan.epassport.base.ui.basedialog;

/**
 * The kind of a BaseDialog.
 */
public enum DialogType {
    NORMAL
}
