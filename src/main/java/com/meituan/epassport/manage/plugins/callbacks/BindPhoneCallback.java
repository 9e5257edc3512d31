package com.meituan.epassport.manage.plugins.callbacks;

import android.support.v4.app.FragmentActivity;

/**
 * Host hook for a finished phone binding; registered with EPassportPlugins.register.
 */
public abstract class BindPhoneCallback {

    /**
     * @return true when the host has handled the success itself (the screen then does nothing more)
     */
    public boolean onBindPhoneSuccess(FragmentActivity activity, String oldPhone, String newPhone) {
        return false;
    }
}
