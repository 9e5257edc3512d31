/*
 * Declares a page component that builds a view from a page path and its page info.
 */
package com.meituan.msc.modules.page;

import android.view.View;

import com.meituan.msi.page.IPageComponent;
import com.meituan.msi.page.PageInfo;

@SuppressWarnings("UnusedReturnValue")
public interface BaseOrderTask extends IPageComponent {
    View createView(String path, PageInfo pageInfo);
}
