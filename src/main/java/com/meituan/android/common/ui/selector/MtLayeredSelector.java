/*
 * Hosts an MtTabSelector that fills the layout, together with a PopupWindow and one content view
 * per tab label. setData only accepts data whose label count equals the number of views; otherwise
 * it keeps the previous state.
 */
package com.meituan.android.common.ui.selector;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.List;

public class MtLayeredSelector extends LinearLayout {
    private MtTabSelector tabSelector;
    private PopupWindow popup;
    /**
     * Popup height in pixels, applied in the constructor and again by setContentHeight.
     */
    private int contentHeight = 400;
    private List<View> contentViews;
    public MtLayeredSelector(Context context) {
        this(context, null);
    }
    public MtLayeredSelector(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public MtLayeredSelector(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        popup = new PopupWindow();
        popup.setHeight(contentHeight);
        // Outside touches are enabled on the popup.
        popup.setOutsideTouchable(true);

        tabSelector = new MtTabSelector(getContext());
        addView(tabSelector, new LayoutParams(-1, -1));
    }
    public void setContentHeight(int height) {
        contentHeight = height;
        popup.setHeight(contentHeight);
    }
    public void setData(SelectorData data, List<View> views) {
        if (data == null || views == null) return;
        if (data.content == null || data.content.labels == null
                || data.content.labels.size() != views.size()) return;
        tabSelector.setData(data);
        contentViews = views;
    }
}
