/*
 * Holds a View rather than a fragment, and passes that stored view plus the clicked one to
 * HookEPassportBindPhoneFragment.dispatchBoundViewClick.
 */
package com.ellenia.aggregator.login.hook;

import android.view.View;

public class ViewClickListener implements View.OnClickListener {
    public final View view;

    public ViewClickListener(View view) {
        this.view = view;
    }

    @Override
    public void onClick(View view1) {
        HookEPassportBindPhoneFragment.dispatchBoundViewClick(this.view, view1);
    }
}
