/*
 * Exposes a tab bar and whether it is visible, and accepts the page container it belongs to.
 */
package com.meituan.msc.modules.page;

import com.meituan.msc.modules.container.PageContainer;
import com.meituan.msc.modules.page.view.tab.TabBar;

public interface PageTabHost {
    boolean isTabBarVisible();

    TabBar getTabBar();

    void setContainer(PageContainer container);
}
