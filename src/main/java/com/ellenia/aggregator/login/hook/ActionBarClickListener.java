/*
 * Routes a click on the action bar's left icon, installed by HookSimpleActionBar.setupAvatar, to
 * that bar's private navigation handler through its static dispatch method.
 */
package com.ellenia.aggregator.login.hook;

import android.view.View;

public class ActionBarClickListener implements View.OnClickListener {
    public final HookSimpleActionBar bar;

    public ActionBarClickListener(HookSimpleActionBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View view) {
        HookSimpleActionBar.dispatchNavigationClick(this.bar, view);
    }
}
