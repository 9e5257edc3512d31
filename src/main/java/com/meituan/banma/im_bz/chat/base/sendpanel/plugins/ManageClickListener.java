/*
 * Forwards taps on the manage view to the plugin's private manage handler through its static
 * dispatch method, using the plugin passed at construction.
 */
package com.meituan.banma.im_bz.chat.base.sendpanel.plugins;

import android.view.View;

public class ManageClickListener implements View.OnClickListener {
    public final QuickPhrasesPlugin plugin;

    public ManageClickListener(final QuickPhrasesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onClick(final View view) {
        QuickPhrasesPlugin.dispatchManageClick(plugin, view);
    }
}
