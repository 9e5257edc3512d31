/*
 * Screen contract the presenter drives: progress, the account shown from the launching Intent, and
 * success or error results for both the SMS send and the mobile bind; ActivityHost supplies the
 * activity.
 */
package com.meituan.epassport.manage.loginbind;

import com.meituan.epassport.base.login.model.AccountInfoNew;
import com.meituan.epassport.base.ui.ActivityHost;

public interface LoginBindView extends ActivityHost {
    void hideProgress();

    /**
     * Gets interCode and then mobile, both as strings taken from the bind request map.
     */
    void onMobileBindSuccess(String str, String str2);

    void onSmsCodeSent();

    /**
     * Either argument is null when the Intent lacks that extra.
     */
    void showAccountInfo(AccountInfoNew accountInfoNew, String str);

    void showMobileBindError(Throwable th);

    void showSmsError(Throwable th);
}
