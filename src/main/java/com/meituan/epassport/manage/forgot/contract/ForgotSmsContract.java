/*
 * Declares a view that shows an AccInfo and reports a send success, a send failure through
 * onSendError, and any other failure through onError; getActivity2 is narrowed to
 * FragmentActivity.
 */
package com.meituan.epassport.manage.forgot.contract;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.base.ui.ActivityHost;
import com.meituan.epassport.manage.forgot.model.AccInfo;

public interface ForgotSmsContract {
    interface SmsView extends ActivityHost {
        /**
         * 显示账户信息
         */
        void showAccInfo(AccInfo info);

        /**
         * 发送成功
         */
        void onSuccess();

        void onError(Throwable t);

        /**
         * 发送失败
         */
        void onSendError(Throwable t);

        /**
         * activity
         *
         * @return FragmentActivity
         */
        @Override
        FragmentActivity getActivity2();
    }
}
