/*
 * Shows a horizontal bar of equal-width tabs, one per title in data.content.titles, each a label
 * followed by a down-arrow icon, with optional thin dividers between neighbours. setData stores
 * the SelectorData, and setTabsData rebuilds all child views from its titles, writing default
 * background and text color back into that data. Tapping a tab calls setSelectedTab, which counts
 * only TabView children so that dividers don't shift the indexes, and TabView.setSelected switches
 * the arrow to the up icon. The divider setters store their value and rebuild through refreshTabs,
 * so they change the bar only once data has been set.
 */
package com.meituan.android.common.ui.selector;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.common.ui.ResourceIds.ColorRes;
import com.meituan.android.common.ui.ResourceIds.Dimen;
import com.meituan.android.common.ui.ResourceIds.DrawableRes;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** 标签页选择器 */
public class MtTabSelector extends LinearLayout {
    /** 选中的标签页索引 */
    private int selectedIndex = -1;
    /** 数据 */
    SelectorData data;
    /**
     * 是否显示分割线 默认不显示，设置为true是显示
     */
    private boolean tabSplitVisible;
    /**
     * 分割线高度
     */
    private int tabSplitHeight;
    /**
     * 分割线颜色
     */
    private int tabSplitColor;
    /**
     * 创建一个标签页选择器
     *
     * @param context 上下文
     * @param attrs 属性
     * @param defStyleAttr 样式资源ID
     */
    public MtTabSelector(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        /**设置线性布局以实现水平选择的效果*/
        setOrientation(HORIZONTAL);
        // Children are centered vertically, so dividers shorter than the bar sit at mid-height.
        setGravity(Gravity.CENTER_VERTICAL);
    }
    /**
     * 创建一个标签页选择器
     *
     * @param context 上下文
     */
    public MtTabSelector(Context context) {
        this(context, null);
    }

    /**
     * 创建一个标签页选择器
     *
     * @param context 上下文
     * @param attrs 属性
     */
    public MtTabSelector(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * 设置标签页
     *
     * @param data 标签页数据
     */
    public void setData(@Nullable SelectorData data) {
        // Incomplete data is ignored, and the current tabs and data stay as they were.
        if (data == null || data.content == null || data.content.titles == null) {
            return;
        }
        this.data = data;
        setTabsData(this.data.content.titles);
    }

    /**
     * 获取数据
     *
     * @return 标签页数据
     */
    public SelectorData getData() {
        return data;
    }

    /**
     * 填入数据
     *
     * @param tabs 标签页
     */
    private void setTabsData(@Nullable List<String> tabs) {
        // All children, tabs and dividers alike, are removed first, and the new tabs are created
        // unselected.
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final String title = tabs.get(i);
            if (data == null || data.content == null || data.content.titles == null) {
                continue;
            }
            // Each tab is a new TabView, so the null checks for label and icon below create both
            // of them here.
            final TabView tabView = new TabView(getContext());
            tabView.setGravity(Gravity.CENTER);
            if (data != null) {
                if (tabView.label == null) {
                    tabView.label = new TextView(tabView.getContext());
                    tabView.label.setSingleLine(true);
                    tabView.label.setEllipsize(TextUtils.TruncateAt.END);
                    tabView.label.setId(UUID.randomUUID().hashCode());
                    tabView.label.setGravity(Gravity.CENTER);
                }
                tabView.label.setText(title);
                tabView.label.setVisibility(VISIBLE);
                if (tabView.icon == null) {
                    tabView.icon = new ImageView(tabView.getContext());
                }
                // Every tab starts with the down icon, and TabView.setSelected swaps it when the
                // tab is selected.
                tabView.icon.setBackgroundResource(DrawableRes.commonui_layeredselector_tab_icon_down);
                tabView.icon.setScaleType(ImageView.ScaleType.CENTER);
                tabView.icon.setVisibility(VISIBLE);
                // A non-positive textSize uses the h5 dimension rounded to whole pixels; otherwise
                // the value goes to setTextSize(float), which reads it as scaled pixels.
                if (data.textSize <= 0) {
                    tabView.label.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        tabView.getResources().getDimensionPixelSize(Dimen.commonui_text_size_h5));
                } else {
                    tabView.label.setTextSize(data.textSize);
                }
                // The default background and text color are stored in data, so later tabs and
                // rebuilds reuse them.
                if (data.backgroundRes <= 0) {
                    data.backgroundRes = DrawableRes.commonui_gridselector_item_background;
                }
                tabView.setBackground(ContextCompat.getDrawable(tabView.getContext(), data.backgroundRes).mutate());
                if (data.textColor == null) {
                    data.textColor = ContextCompat.getColorStateList(tabView.getContext(),
                        ColorRes.commonui_tab_text_selecter_color_default);
                }
                tabView.label.setTextColor(data.textColor);
                LayoutParams textLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                LayoutParams iconLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                tabView.setOrientation(LinearLayout.HORIZONTAL);
                if (tabView.label != null && tabView.indexOfChild(tabView.label) < 0) {
                    tabView.addView(tabView.label, textLp);
                }
                if (tabView.icon != null && tabView.indexOfChild(tabView.icon) < 0) {
                    // The 8 is passed as raw pixels and is not scaled by screen density.
                    iconLp.setMargins(8, 0, 0, 0);
                    tabView.addView(tabView.icon, iconLp);
                }
            }
            // Copied into a final local so that the click listener sees this tab's index, which
            // counts tabs only, matching setSelectedTab.
            final int tabIndex = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    /**设置选中当前项*/
                    setSelectedTab(tabIndex);
                }
            });
            // Width 0 with weight 1 splits the free width evenly among the tabs after each divider
            // takes its 1 pixel.
            LayoutParams textLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            textLp.width = 0;
            textLp.weight = 1;
            addView(tabView, textLp);
            // With three titles, the children become tab, divider, tab, divider, tab: five views,
            // three of them tabs.
            if (tabSplitVisible) {
                //最后一个tab item右侧不添加分割线
                if (i < data.content.titles.size() - 1) {
                    View splitVie = new View(getContext());
                    // A non-positive height is replaced by 15 pixels and saved in the field, so
                    // getTabSplitHeight then reports 15.
                    if (tabSplitHeight <= 0) {
                        tabSplitHeight = 15;
                    }
                    splitVie.setLayoutParams(new LayoutParams(1, tabSplitHeight));
                    // Any exception from setting the color is swallowed, and the divider is still
                    // added.
                    try {
                        splitVie.setBackgroundColor(tabSplitColor);
                    } catch (Exception e) {
                        //ignore exception
                    }
                    addView(splitVie);
                }
            }
        }
    }

    /**
     * 设置是否显示分割线
     *
     * @param tabSplitVisible 是否显示
     */
    void setTabSplitVisible(boolean tabSplitVisible) {
        // Each divider setter rebuilds the whole bar through refreshTabs; with no data set, it
        // only stores the value.
        this.tabSplitVisible = tabSplitVisible;
        refreshTabs();
    }

    /**
     * 获取分割线显示状态
     *
     * @return 是否显示
     */
    boolean getTabSplitVisible() {
        return tabSplitVisible;
    }

    /**
     * 设置分割线高度
     *
     * @param tabSplitHeight 需要设置高度
     */
    void setTabSplitHeight(int tabSplitHeight) {
        this.tabSplitHeight = tabSplitHeight;
        refreshTabs();
    }

    /**
     * 获取高度
     *
     * @return 高度
     */
    int getTabSplitHeight() {
        return tabSplitHeight;
    }

    /**
     * 设置分割线颜色
     *
     * @param tabSplitColor 需要设置颜色
     */
    void setTabSplitColor(int tabSplitColor) {
        this.tabSplitColor = tabSplitColor;
        refreshTabs();
    }

    /**
     * 获取颜色
     *
     * @return 颜色
     */
    int getTabSplitColor() {
        return tabSplitColor;
    }

    /**
     * 设定选中项
     *
     * @param index 需要被选中的项
     */
    public void setSelectedTab(int index) {
        // Counting only TabView children skips dividers, so index is a tab position, not a child
        // position; an index outside 0..tabCount-1 is ignored and the previous selection stays.
        int tabCount = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TabView) {
                tabCount++;
            }
        }
        if (index < 0 || index >= tabCount) {
            return;
        }
        selectedIndex = index;
        // Every tab is updated, so only the tab at the chosen index shows as selected.
        int tabIndex = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TabView) {
                // For example, with tab, divider, tab, divider, tab and index 2, tabIndex reaches
                // 2 at child 4, the only child marked selected.
                getChildAt(i).setSelected(tabIndex++ == selectedIndex);
            }
        }
    }

    /**
     * 重新加载标签页
     */
    private void refreshTabs() {
        if (data == null || data.content == null || data.content.titles == null) {
            return;
        }
        // The titles are copied into a separate list, which setTabsData iterates instead of
        // data.content.titles.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.addAll(data.content.titles);
        removeAllViews();
        setTabsData(arrayList);
        arrayList.clear();
    }

    /**
     * 标签页
     */
    final class TabView extends LinearLayout {

        /**
         * 显示文字的部件
         */
        TextView label;
        /**
         * 显示图标的部件
         */
        ImageView icon;

        private TabView(Context context) {
            super(context);
        }

        /**
         * Besides the tab's own state, forwards selection to the label for its color selector and
         * swaps the arrow icon; setTabsData sets icon on every tab before adding it.
         */
        @Override
        public final void setSelected(boolean selected) {
            super.setSelected(selected);
            if (label != null) {
                label.setSelected(selected);
            }
            if (selected) {
                icon.setBackgroundResource(DrawableRes.commonui_layeredselector_tab_icon_up);
            } else {
                icon.setBackgroundResource(DrawableRes.commonui_layeredselector_tab_icon_down);
            }
        }
    }
}
