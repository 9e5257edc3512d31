/*
 * Forwards taps on the error view to the plugin's private retry handler, which asks the model to
 * fetch the phrases again.
 */
package com.meituan.banma.im_bz.chat.base.sendpanel.plugins;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {
    public final QuickPhrasesPlugin plugin;

    public RetryClickListener(final QuickPhrasesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onClick(final View view) {
        QuickPhrasesPlugin.dispatchRetryClick(plugin, view);
    }
}
