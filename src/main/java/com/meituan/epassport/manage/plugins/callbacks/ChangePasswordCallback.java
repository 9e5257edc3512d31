package com.meituan.epassport.manage.plugins.callbacks;

import android.support.v4.app.FragmentActivity;

/**
 * Host hook for a changed or reset password; registered with EPassportPlugins.register.
 */
public abstract class ChangePasswordCallback {

    /**
     * @return true when the host has handled the success itself (the screen then does nothing more)
     */
    public boolean onChangePasswordSuccess(FragmentActivity activity) {
        return false;
    }
}
