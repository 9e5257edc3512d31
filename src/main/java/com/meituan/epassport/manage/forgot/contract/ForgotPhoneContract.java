/*
 * Declares a view that is both an ActivityHost and a FindByAccountView, with separate callbacks
 * for verification failure, send failure and other errors, plus a success callback, a masked-login
 * display and a finish hook.
 */
package com.meituan.epassport.manage.forgot.contract;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.base.ui.ActivityHost;
import com.meituan.epassport.manage.customer.find.byaccount.FindByAccountView;

public interface ForgotPhoneContract {
    /**
     * getActivity2 is redeclared to return FragmentActivity, narrowing the return type it
     * inherits.
     */
    interface PhoneView extends ActivityHost, FindByAccountView {


        void onFinish();


        /**
         * 显示打码的账户信息
         */
        void showMaskedLogin(String mobile);

        /**
         * 发送成功
         */
        void onSuccess();

        /**
         * 验证失败
         */
        void onVerifyError(Throwable t);

        /**
         * 发送失败
         */
        void onSendError(Throwable t);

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
