/*
 * Binds a view with a callback, returns the bound view, and later unbinds it.
 */
package com.meituan.msc.modules.page;

import android.view.View;

import com.meituan.msi.page.IPage;

public interface PageViewBinder {
    void bindView(View view, IPage.ViewBindCallback callback);
    View getView();
    void unbindView();
}
