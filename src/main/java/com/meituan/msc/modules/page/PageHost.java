/*
 * Manages an indexed stack of OrderChatTask pages inside a container view, and adds navigation and
 * event dispatch through its parent interfaces.
 */
package com.meituan.msc.modules.page;

import android.view.ViewGroup;

import com.meituan.msc.modules.navigation.NavigationHost;
import com.meituan.msc.modules.page.reload.PageReloadListener;

import java.util.List;

public interface PageHost extends NavigationHost, PageEventSender {

    int getCurrentPageIndex();

    /**
     * Marked deprecated, so new code should avoid it.
     */
    @Deprecated
    PageRoute getRoute();

    int getPageCount();

    OrderChatTask getPage(int i);

    OrderChatTask getCurrentPage();

    OrderChatTask getTopPage();

    boolean isPageShowing(int pageId);

    List<Integer> getPageIds();

    boolean isPageStackEmpty();

    ViewGroup getContainerView();

    void removePage(int pageId);

    /**
     * Registers a reload listener together with a timeout in milliseconds.
     */
    void addReloadListener(PageReloadListener listener, long timeoutMs);

    void clearPages();
}
