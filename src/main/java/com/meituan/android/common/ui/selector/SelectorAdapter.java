package com.meituan.android.common.ui.selector;

import android.widget.BaseAdapter;

/**
 * The adapter of a selector's list or grid, bound to the SelectorData it shows.
 */
public abstract class SelectorAdapter extends BaseAdapter {
    abstract void bindData(SelectorData selectorData);
}
