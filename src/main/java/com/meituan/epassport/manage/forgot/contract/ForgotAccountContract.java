/*
 * Declares the callbacks SmsPresenter reports to: onSuccess or onError after a send request, plus
 * dismissPopup and refreshState from ActivityHost; getActivity2 is narrowed to FragmentActivity,
 * which SmsPresenter passes to YodaErrorHandler.
 */
package com.meituan.epassport.manage.forgot.contract;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.base.ui.ActivityHost;

public interface ForgotAccountContract {
    interface AccountView extends ActivityHost {
        /**
         * 发送成功
         */
        void onSuccess();

        /**
         * 发送失败
         */
        void onError(Throwable t);

        /**
         * activity
         *
         * @return FragmentActivity
         */
        @Override
        FragmentActivity getActivity2();
    }
}
