/*
 * Stand-in for the web container's look: the title bar to use, its back and close icons and the page
 * background colour.
 */
package com.dianping.titans.ui;

import com.dianping.titans.widget.BaseTitleBar;

public class TitansUIManager {
    public int backIconId;
    public int customBackIconId;
    public int closeIconId;
    public int backgroundColor;
    public BaseTitleBar defaultTitleBar;

    public void setBackIconId(int id) {
        backIconId = id;
    }

    public void setCustomBackIconId(int id) {
        customBackIconId = id;
    }

    public void setCloseIconId(int id) {
        closeIconId = id;
    }

    public void setBackgroudColor(int color) {
        backgroundColor = color;
    }

    public void setDefaultTitleBar(BaseTitleBar titleBar) {
        defaultTitleBar = titleBar;
    }
}
