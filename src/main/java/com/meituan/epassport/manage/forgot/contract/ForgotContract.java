/*
 * Declares the callbacks ResetPasswordPresenter reports a reset to; refreshState and dismissPopup
 * come from ActivityHost.
 */
package com.meituan.epassport.manage.forgot.contract;

import com.meituan.epassport.base.ui.ActivityHost;

public interface ForgotContract {

    interface ResetView extends ActivityHost {
        /**
         * 重置成功
         */
        void onResetSuccess();

        /**
         * 重置失败
         */
        void onResetError(Throwable t);
    }
}
