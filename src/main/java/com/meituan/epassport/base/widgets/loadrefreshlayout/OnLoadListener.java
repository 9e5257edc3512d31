package com.meituan.epassport.base.widgets.loadrefreshlayout;

/**
 * Asked for the next page when the list is scrolled to its end.
 */
public interface OnLoadListener {
    void onLoadMore();
}
