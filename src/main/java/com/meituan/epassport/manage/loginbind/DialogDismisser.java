/*
 * Stateless TipsDialog button callback that closes whichever dialog was clicked, so the single
 * shared INSTANCE can serve any number of dialogs.
 */
package com.meituan.epassport.manage.loginbind;

import android.app.Dialog;

import com.meituan.epassport.manage.TipsDialog;

public class DialogDismisser implements TipsDialog.ButtonCallback {
    public static final DialogDismisser INSTANCE = new DialogDismisser();

    @Override
    public void onClick(TipsDialog tipsDialog) {
        ((Dialog) tipsDialog).dismiss();
    }
}
