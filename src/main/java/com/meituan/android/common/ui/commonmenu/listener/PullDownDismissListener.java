package com.meituan.android.common.ui.commonmenu.listener;

/**
 * Handed to MtPopupMenuView by its user; the menu keeps it.
 */
public interface PullDownDismissListener {
}
