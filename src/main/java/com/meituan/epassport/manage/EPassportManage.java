package com.meituan.epassport.manage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.SimpleDialogFragment;
import com.meituan.epassport.base.manage.AccountManagerHolder;
import com.meituan.epassport.base.manage.EpassportAccountManager;
import com.meituan.epassport.manage.bindphone.EPassportBindPhoneActivity;
import com.meituan.epassport.manage.forgot.view.EPassportFindPasswordActivity;
import com.meituan.epassport.manage.loginbind.EPassportLoginBindPhoneActivity;
import com.meituan.epassport.manage.modifypassword.EPassportModifyPasswordActivity;

/**
 * Entry of the account management part: {@link #install()} hands the base SDK the screens it opens
 * after a login (bind a phone, change a weak password, complete the account info, find a password);
 * the other methods open the change-phone and change-password screens.
 */
public class EPassportManage {

    /**
     * Registers the manage screens with the base SDK; runs before EPassportSdkManager.install.
     */
    public static void install() {
        AccountManagerHolder.setAccountManager(new ManageAccountManager());
    }

    /**
     * Opens the change-phone screen (the bind screen when the account has no phone yet).
     */
    public static void startBindPhone(Context context) {
        String maskMobile = EPassportSdkManager.getMaskMobile();
        Intent intent = new Intent(context, EPassportBindPhoneActivity.class);
        intent.putExtra("current_account_already_binded", !TextUtils.isEmpty(maskMobile));
        intent.putExtra("phone_num", maskMobile);
        intent.putExtra("inter_code", EPassportSdkManager.getInterCode());
        start(context, intent);
    }

    /**
     * Opens the change-password screen.
     */
    public static void startModifyPassword(Context context) {
        start(context, new Intent(context, EPassportModifyPasswordActivity.class));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The manage screens as the base SDK asks for them.
     */
    static class ManageAccountManager implements EpassportAccountManager {

        @Override
        public Class<? extends Activity> getAccountActivityClass() {
            return EPassportLoginBindPhoneActivity.class;
        }

        @Override
        public Class<? extends SimpleDialogFragment> getChangePasswordClass() {
            return WeakPasswordFragment.class;
        }

        @Override
        public Class<? extends SimpleDialogFragment> getChangeInfoClass() {
            return SensitiveModifyFragment.class;
        }

        @Override
        public void openForgetPage(FragmentActivity activity, int launchType) {
            Intent intent = new Intent(activity, EPassportFindPasswordActivity.class);
            intent.putExtra("launch_type", launchType);
            activity.startActivity(intent);
        }
    }
}
