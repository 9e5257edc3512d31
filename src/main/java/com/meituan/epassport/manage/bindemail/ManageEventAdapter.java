/*
 * TipsDialog button callback that hands the clicked dialog and the held fragment to the fragment's
 * static accessDismissDialogAndFinish whenever the button is pressed.
 */
package com.meituan.epassport.manage.bindemail;

import com.meituan.epassport.manage.TipsDialog;

public class ManageEventAdapter implements TipsDialog.ButtonCallback {
    public final EPassportReBindEmailFragment fragment;

    public ManageEventAdapter(EPassportReBindEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(TipsDialog dialog) {
        EPassportReBindEmailFragment.accessDismissDialogAndFinish(fragment, dialog);
    }
}
