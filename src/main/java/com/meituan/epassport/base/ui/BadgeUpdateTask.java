/*
 * Runnable that holds a badge and its anchor view so that BadgeView.updateBadge can run later, for
 * example when posted to a Handler.
 */
package com.meituan.epassport.base.ui;

import android.view.View;

public class BadgeUpdateTask implements Runnable {

    public final BadgeView badgeView;

    public final View anchorView;

    public BadgeUpdateTask(BadgeView badgeView, View anchorView) {
        this.badgeView = badgeView;
        this.anchorView = anchorView;
    }

    @Override
    public void run() {
        BadgeView.updateBadge(badgeView, anchorView);
    }
}
