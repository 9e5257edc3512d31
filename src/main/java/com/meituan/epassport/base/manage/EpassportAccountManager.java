package com.meituan.epassport.base.manage;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.base.SimpleDialogFragment;

/**
 * The account-management screens the sign-in screens open: binding an account after login, the forced
 * password or profile change and the forgot pages.
 */
public interface EpassportAccountManager {
    Class<? extends Activity> getAccountActivityClass();

    Class<? extends SimpleDialogFragment> getChangePasswordClass();

    Class<? extends SimpleDialogFragment> getChangeInfoClass();

    /**
     * Opens the forgot-password (1) or forgot-account (2) page.
     */
    void openForgetPage(FragmentActivity activity, int launchType);
}
