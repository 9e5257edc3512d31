/*
 * Plain data holder for a dialog's title, message, button labels, listener and its cancelable and
 * force flags, with no behaviour of its own.
 */
package com.meituan.banma.locate.bean;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.banma.base.common.ui.dialog.DialogListener;
import com.meituan.robust.ChangeQuickRedirect;

public class DialogUtilInfo extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean cancelable;
    public boolean force;
    public DialogListener listener;
    public String message;
    public String negativeButtonText;
    public String positiveButtonText;
    public String title;
}
