/*
 * Click listener that fixes one tab's index, so each click on that tab calls
 * TabIndicator.onTabClicked with that index and the clicked view.
 */
package com.meituan.epassport.base.ui;

import android.view.View;

public class TabClickListener implements View.OnClickListener {

    public final TabIndicator tabIndicator;
    public final int tabIndex;

    public TabClickListener(TabIndicator tabIndicator, int tabIndex) {
        this.tabIndicator = tabIndicator;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onClick(View v) {
        tabIndicator.onTabClicked(tabIndex, v);
    }
}
