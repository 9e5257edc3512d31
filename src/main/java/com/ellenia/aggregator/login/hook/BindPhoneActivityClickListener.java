/*
 * Click listener that holds a HookEPassportBindPhoneActivity and passes each clicked view,
 * together with that activity, to the static logoutFrom method.
 */
package com.ellenia.aggregator.login.hook;

import android.view.View;

public class BindPhoneActivityClickListener implements View.OnClickListener {
    public final HookEPassportBindPhoneActivity activity;

    public BindPhoneActivityClickListener(HookEPassportBindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        HookEPassportBindPhoneActivity.logoutFrom(this.activity, view);
    }
}
