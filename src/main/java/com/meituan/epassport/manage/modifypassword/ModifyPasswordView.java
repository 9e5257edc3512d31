/*
 * Callbacks the presenter uses to report the outcome of a password change back to the screen.
 */
package com.meituan.epassport.manage.modifypassword;

import com.meituan.epassport.base.ui.ActivityHost;

public interface ModifyPasswordView extends ActivityHost {
    void onPasswordChanged();

    void showError(Throwable e);
}
