/*
 * Callbacks the presenter uses to report the fetched original account, load and rename errors, and
 * a completed rename; the progress methods come through ActivityHost.
 */
package com.meituan.epassport.manage.modifyaccount;

import com.meituan.epassport.base.ui.ActivityHost;
import com.meituan.epassport.manage.forgot.model.BizInfoResult;

public interface ModifyAccountView extends ActivityHost {

    void showOriginalAccount(BizInfoResult resultBean);
    void showLoadError(Throwable err);
    void showModifyError(Throwable err);
    void onAccountChanged();

}
