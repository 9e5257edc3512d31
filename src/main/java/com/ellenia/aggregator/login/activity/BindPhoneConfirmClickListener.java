/*
 * A stateless click listener used through one static instance. Each click goes to
 * WaimaiRegisterNoticeActivity.dispatchBindPhoneConfirm, which starts the phone-binding
 * verification request.
 */
package com.ellenia.aggregator.login.activity;

import android.view.View;

public class BindPhoneConfirmClickListener implements View.OnClickListener {

    private BindPhoneConfirmClickListener(){}

    public static final BindPhoneConfirmClickListener instance = new BindPhoneConfirmClickListener();

    @Override
    public void onClick(View v) {
        WaimaiRegisterNoticeActivity.dispatchBindPhoneConfirm(v);
    }
}
