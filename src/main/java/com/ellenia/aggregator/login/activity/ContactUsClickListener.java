/*
 * Forwards contact-us clicks, with the page given at construction, to
 * WaimaiRegisterNoticeActivity.dispatchContactUs, which dials a fixed phone number from that page.
 */
package com.ellenia.aggregator.login.activity;

import android.view.View;

public class ContactUsClickListener implements View.OnClickListener {

    private final WaimaiRegisterNoticeActivity activity;

    public ContactUsClickListener(WaimaiRegisterNoticeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WaimaiRegisterNoticeActivity.dispatchContactUs(activity,v);
    }
}
