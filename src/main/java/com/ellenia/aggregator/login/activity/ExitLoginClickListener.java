/*
 * Listener for the dialog's logout button. It keeps the activity the dialog was shown on and
 * passes it to WaimaiRegisterNoticeActivity.dispatchExitLogin, which logs out on the server and
 * then from the account.
 */
package com.ellenia.aggregator.login.activity;

import android.app.Activity;
import android.view.View;

public class ExitLoginClickListener implements View.OnClickListener {
    private Activity activity;

    public ExitLoginClickListener(Activity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WaimaiRegisterNoticeActivity.dispatchExitLogin(activity, v);
    }
}
