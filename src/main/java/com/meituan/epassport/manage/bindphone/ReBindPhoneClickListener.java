package com.meituan.epassport.manage.bindphone;

import android.view.View;

/**
 * Click listener that passes the clicked view on to the fragment's accessOnSendCodeClick helper.
 */
public class ReBindPhoneClickListener implements View.OnClickListener {

    public final EPassportReBindPhoneFragment fragment;

    public ReBindPhoneClickListener(EPassportReBindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EPassportReBindPhoneFragment.accessOnSendCodeClick(fragment, v);
    }
}
