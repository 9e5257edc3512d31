/*
 * Builds a horizontal tab bar that creates one clickable view per Tab record and draws a sliding
 * indicator bar over or under the selected tab. It has three layout modes: mode 0 divides the
 * bar's width by weight, mode 1 gives tabs fixed widths and lets the bar scroll, and mode 2 shows
 * only the first visibleTabCount tabs and lists the rest in a drop-down GridView popup opened by a
 * toggle button. Tab data lives in the shared tabs list, and most setters change a field and then
 * call refreshTabs, which rebuilds every tab view from that list. Selection runs through
 * setSelectedTab, which moves the indicator through TabIndicatorLayout's animator, updates
 * selected states, refreshes the popup adapter and then notifies listeners. setupWithViewPager
 * links tab selection and pager paging in both directions through the two nested listener classes.
 */
package com.meituan.android.common.ui.tab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.android.common.ui.ResourceIds;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 可切换布局模式的标签栏
 */
public class MtTabLayout extends HorizontalScrollView {

    /**
     * Length of one indicator slide in milliseconds, as passed to ValueAnimator.setDuration in
     * initAnimator.
     */
    private static final int DEFAULT_SCROLL_ANIM_DURATION = 300;
    /**
     * Marks that nothing is selected; selectedPosition starts here, and setSelectedTab checks it
     * in mode 2 to tell a first selection from a later one.
     */
    private static final int NONE_SelECTeD_POSITION = -1;

    /**
     * 标签布局-----平分宽度
     */
    private static final int TAB_MODE_0 = 0;

    /**
     * 标签布局-----超出宽度可滚动
     */
    private static final int TAB_MODE_1 = 1;

    /**
     * 标签布局-----弹窗
     */
    private static final int TAB_MODE_2 = 2;

    /**
     * 指示器-----顶部
     */
    private static final int INDICATOR_MODE_0 = 0;

    /**
     * 指示器-----底部
     */
    private static final int INDICATOR_MODE_1 = 1;

    /**
     * bindContent matches these four values: 0 and 1 give a vertical tab and 2 and 3 a horizontal
     * one, and iconInternal becomes the icon's margin on the side that faces the text.
     */
    private static final int ICONMODE_0 = 0;//icon在text上方
    private static final int ICONMODE_1 = 1;//icon在text下方
    private static final int ICONMODE_2 = 2;//icon在text左方
    private static final int ICONMODE_3 = 3;//icon在text右方

    /**
     * 标签的点击选中事件
     */
    public interface OnTabSelectionListener {
        /**
         * @param position 被选中的tab下标
         */
        void onTabSelected(int position);
    }

    public interface OnTabSelectionListener2 {
    }

    // region | 控件

    /**
     * 标签宽度
     */
    private int tabWidth;

    /**
     * 标签最小宽度
     */
    private int tabMinWidth;

    /**
     * 标签最大宽度
     */
    private int tabMaxWidth;

    /**
     * 标签内边距------左
     */
    private int tabPaddingLeft;

    /**
     * 标签内边距------右
     */
    private int tabPaddingRight;

    /**
     * 标签背景
     */
    private Drawable tabBackground;

    /**
     * 标签文字颜色
     */
    private ColorStateList tabTextColors;

    /**
     * 标签文字大小
     */
    private int tabTextSize;

    /**
     * 指示器颜色
     */
    private int indicatorColor;

    /**
     * 指示器高度
     */
    private int indicatorHeight;

    /**
     * 指示器宽度
     */
    private int indicatorWidth = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * PopupWindow 列数
     * PopupWindow 行高度
     * PopupWindow 列宽度
     */
    private int popupColumnNumber = -1;
    /**
     * Height given to each popup grid cell in getView.
     */
    private int popupRowHeight;
    /**
     * Used only when popupColumnNumber is -1: it is then the width of each bar tab, the width of
     * each grid column, and the divisor that turns the bar's measured width into visibleTabCount.
     */
    private int popupColumnWidth;

    /**
     * PopupWindow 高度 和 背景
     */
    private int popupHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    /**
     * Passed to the popup in setupPopupWindow; the constructor falls back to a ColorDrawable when
     * no attribute is given.
     */
    private Drawable popupBackground;

    /**
     * 是否显示指示器
     */
    private boolean indicatorVisible;

    /**
     * 标签栏中直接显示的标签数量
     */
    private int visibleTabCount = 0;


    /**
     * 选中标签下标
     */
    private int selectedPosition = NONE_SelECTeD_POSITION;

    /**
     * 标签布局模式
     */
    private int tabMode = TAB_MODE_0;

    /**
     * 指示器的模式
     */
    private int indicatorMode = INDICATOR_MODE_1;

    /**
     * icon的模式
     */
    private int iconMode = ICONMODE_0;

    /**
     * icon与文本的间隔
     */
    private int iconInternal;

    /**
     * 是否显示基线
     */
    private boolean bottomlineVisible;

    /**
     * 基线颜色
     */
    private int bottomlineColor;

    /**
     * 基线高度
     */
    private int bottomlineHeight;

    /**
     * 自定义弹窗
     */
    private TabPopupWindow popupWindow;

    /**
     * 标签点击时 事件监听
     */
    private OnTabSelectionListener tabSelectionListener;

    /**
     * 标签点击时 Mge事件监听
     */
    private OnTabSelectionListener mgeSelectionListener;

    /**
     * 标签点击时 事件监听
     */
    private OnTabSelectionListener2 selectionListener2;

    /**
     * 标签集合
     */
    private ArrayList<Tab> tabs;

    /**
     * 标签容器
     */
    private TabIndicatorLayout indicatorContainer;

    // endregion

    // region | 构造

    public MtTabLayout(Context context) {
        // Passes no attributes, so every value comes from the fallbacks in the three-argument
        // constructor.
        this(context, null);
    }

    public MtTabLayout(Context context, AttributeSet attrs) {
        // A defStyleAttr of 0 means no theme attribute supplies default values.
        this(context, attrs, 0);
    }

    public MtTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // All attributes are read from this one TypedArray, which is recycled only after the last
        // read below.
        final TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.MtTabLayout, defStyleAttr, 0);
        tabMode = array.getInteger(ResourceIds.Styleable.MtTabLayout_tab_layout_mode, TAB_MODE_0);
        tabBackground = array.getDrawable(ResourceIds.Styleable.MtTabLayout_tab_background);
        // getLayoutDimension also accepts the match_parent and wrap_content constants, so tabWidth
        // may be negative; createTabLayoutParams uses it as the mode 1 width of any tab without
        // its own tabWidthValue.
        tabWidth = array.getLayoutDimension(ResourceIds.Styleable.MtTabLayout_tab_width,
                getResources().getDimensionPixelSize(ResourceIds.Dimen.commonui_tab_width));
        // A value of 0 means no limit, because TabItemView.onMeasure clamps only against values
        // above 0.
        tabMinWidth = array.getDimensionPixelSize(ResourceIds.Styleable.MtTabLayout_tab_minWidth, 0);
        tabMaxWidth = array.getDimensionPixelSize(ResourceIds.Styleable.MtTabLayout_tab_maxWidth, 0);
        tabPaddingLeft = array.getDimensionPixelSize(ResourceIds.Styleable.MtTabLayout_tab_paddingLeft, 0);
        tabPaddingRight = array.getDimensionPixelSize(ResourceIds.Styleable.MtTabLayout_tab_paddingRight, 0);
        // When the attribute is missing, a default ColorStateList from resources is used, so
        // tabTextColors is set after construction.
        tabTextColors = array.getColorStateList(ResourceIds.Styleable.MtTabLayout_tab_textColorStateList);
        if (tabTextColors == null) {
            tabTextColors = ContextCompat.getColorStateList(getContext(), ResourceIds.ColorRes.commonui_tab_text_selecter_color_default);
        }
        tabTextSize = array.getDimensionPixelSize(ResourceIds.Styleable.MtTabLayout_tab_textSize,
                getResources().getDimensionPixelSize(ResourceIds.Dimen.commonui_tab_text_size));
        // Defaults to visible; TabIndicatorLayout.draw stops early when this is false.
        indicatorVisible = array.getBoolean(ResourceIds.Styleable.MtTabLayout_tab_indicatorVisiable, true);
        indicatorMode = array.getInteger(ResourceIds.Styleable.MtTabLayout_tab_indicatorMode, INDICATOR_MODE_1);
        indicatorHeight = array.getDimensionPixelSize(ResourceIds.Styleable.MtTabLayout_tab_indicatorHeight,
                getResources().getDimensionPixelSize(ResourceIds.Dimen.commonui_tab_indicator_height));
        // Here 0 stands for "not set" and becomes WRAP_CONTENT, so an explicit 0 also means wrap.
        // In draw, WRAP_CONTENT makes the indicator as wide as the whole tab view, and
        // MATCH_PARENT makes it as wide as the tab's wider child (text or icon).
        indicatorWidth = array.getLayoutDimension(ResourceIds.Styleable.MtTabLayout_tab_indicatorWidth, 0);
        if (indicatorWidth == 0) {
            indicatorWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        indicatorColor = array.getColor(ResourceIds.Styleable.MtTabLayout_tab_indicatorColor,
                ContextCompat.getColor(getContext(), ResourceIds.ColorRes.commonui_tab_indicator_color));

        // Defaults to 4 columns. The value -1 switches to width-driven columns; setupPopupWindow
        // and createTabLayoutParams act only on -1 or a positive count.
        popupColumnNumber = array.getInteger(ResourceIds.Styleable.MtTabLayout_tab_popupColumnNumber, 4);
        popupRowHeight = array.getDimensionPixelSize(ResourceIds.Styleable.MtTabLayout_tab_popupRowHeight,
                getResources().getDimensionPixelSize(ResourceIds.Dimen.commonui_tab_height));
        popupColumnWidth = array.getDimensionPixelSize(ResourceIds.Styleable.MtTabLayout_tab_popupColumnWidth,
                getResources().getDimensionPixelSize(ResourceIds.Dimen.commonui_tab_width));

        popupBackground = array.getDrawable(ResourceIds.Styleable.MtTabLayout_tab_popupDrawable);
        if (popupBackground == null) {
            popupBackground = new ColorDrawable(ContextCompat.getColor(getContext(), ResourceIds.ColorRes.commonui_tab_popup_background_color));
        }

        // Any value of 0 or below becomes MATCH_PARENT (-1); the toggle handler turns that into a
        // popup as wide as the bar with a wrap-content height.
        popupHeight = array.getDimensionPixelSize(ResourceIds.Styleable.MtTabLayout_tab_popupHeight, 0);
        if (popupHeight <= 0) {
            popupHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        iconMode = array.getInteger(ResourceIds.Styleable.MtTabLayout_tab_iconMode, ICONMODE_0);
        iconInternal = array.getDimensionPixelSize(ResourceIds.Styleable.MtTabLayout_tab_icon_internal, 0);

        // The bottom line defaults to visible and 1 pixel high.
        bottomlineVisible = array.getBoolean(ResourceIds.Styleable.MtTabLayout_tab_bottomlineVisiable, true);
        bottomlineColor = array.getColor(ResourceIds.Styleable.MtTabLayout_tab_bottomlineColor, ContextCompat.getColor(getContext(), ResourceIds.ColorRes.commonui_tab_bottomline_color));
        bottomlineHeight = array.getDimensionPixelSize(ResourceIds.Styleable.MtTabLayout_tab_bottomlineHeight, 1);
        array.recycle();

        // The popup is built up front only in mode 2. At this point the view is unmeasured, so
        // getMeasuredWidth() is 0, and with popupColumnNumber -1 visibleTabCount starts at 0 until
        // onMeasure recomputes it.
        if (tabMode == TAB_MODE_2) {
            setupPopupWindow();
        }

        // refreshTabs checks this list for null.
        tabs = new ArrayList<>();

        // 让最外层的HorizontalScrollView适应宽度
        setFillViewport(true);

        // TabIndicatorLayout's constructor copies indicatorColor, indicatorHeight, the bottom-line
        // fields and popupWindow. It therefore has to run after every attribute above has been
        // read and after the popup has been set up.
        indicatorContainer = new TabIndicatorLayout(getContext());
        // Makes the container the scroll view's only child, with the mode's width, and shows or
        // hides the toggle.
        applyTabMode();
        indicatorContainer.setIndicatorColor(indicatorColor);
        indicatorContainer.setIndicatorHeight(indicatorHeight);
        indicatorContainer.setIndicatorActive(indicatorVisible);
        ViewCompat.postInvalidateOnAnimation(indicatorContainer);
        // No tab is selected yet and no tab views exist, so this only stores a positive width, and
        // updateIndicatorPosition returns at once because both indices fall outside the empty
        // container.
        indicatorContainer.setIndicatorWidth(indicatorWidth);
    }

    private void setupPopupWindow() {
        // Creates the popup lazily on the first call and reuses it afterwards; later calls only
        // re-apply the column settings and the background.
        if (popupWindow == null) {
            popupWindow = new TabPopupWindow(getContext());
        }

        // A positive column count fixes both the grid columns and the number of tabs kept in the
        // bar, so 4 columns means tabs 0 to 3 sit in the bar and the rest go to the popup.
        if (popupColumnNumber > 0) {
            visibleTabCount = popupColumnNumber;
            popupWindow.setColumnCount(popupColumnNumber);
        } else if (popupColumnNumber == -1) {
            // Width-driven case: with a measured width of 1080 and a column width of 270, four
            // tabs fit in the bar. The grid gets -1 (GridView.AUTO_FIT), so it picks the column
            // count from the column width. popupColumnWidth must not be 0 here because it is a
            // divisor.
            visibleTabCount = getMeasuredWidth() / popupColumnWidth;
            popupWindow.setColumnCount(-1);
            popupWindow.setColumnWidth(popupColumnWidth);
        }

        // The popup content is the GridView set in TabPopupWindow's constructor; this drawable
        // sits behind it.
        popupWindow.setBackgroundDrawable(popupBackground);
    }

    // endregion

    // region | Tab

    /**
     * 批量设置标签内容
     *
     * @param data 标签数据列表
     */
    public void setTabs(@Nullable List<Tab> data) {
        // clearTabViews empties tabs before data is copied in. Passing this layout's own list
        // would therefore end with no tabs, which is why refreshTabs hands over a copy.
        clearTabViews();
        tabs.addAll(data);
        for (int i = 0; i < tabs.size(); i++) {
            Tab tab = tabs.get(i);
            // Modes 0 and 1 create a view for every tab. Mode 2 creates views only for indices
            // below visibleTabCount; the popup adapter serves the rest through its offset. For
            // example, with 10 tabs and visibleTabCount 4, tabs 0 to 3 get bar views and the popup
            // lists tabs 4 to 9.
            switch (tabMode) {
                case TAB_MODE_1:
                case TAB_MODE_0:
                    addTabView(tab);
                    break;
                case TAB_MODE_2:
                    if (i < visibleTabCount) {
                        addTabView(tab);
                    }
                    break;
            }
        }
        // Lets the popup grid recount items from the new list.
        indicatorContainer.notifyPopupWindow();
    }

    /**
     * Returns the live list, not a copy; changing it does not rebuild tab views until something
     * calls refreshTabs.
     */
    public List<Tab> getTabs() {
        return tabs;
    }

    public int getTabsCount() {
        return tabs == null ? 0 : tabs.size();
    }

    /**
     * Removes the bar views and the data together; selectedPosition is left as it was.
     */
    private void clearTabViews() {
        indicatorContainer.tabContainer.removeAllViews();
        tabs.clear();
        indicatorContainer.notifyPopupWindow();
    }

    /**
     * 标签布局模式
     *
     * @param mode 标签布局模式
     */
    public void setTabMode(int mode) {
        // Returns early for the same mode; otherwise the container is re-added and every tab view
        // is rebuilt, because layout params depend on the mode.
        if (tabMode == mode) {
            return;
        }
        this.tabMode = mode;
        applyTabMode();
        refreshTabs();
    }

    /**
     * 应用模式具体参数
     */
    private void applyTabMode() {
        // Each branch starts with removeAllViews because a HorizontalScrollView accepts only one
        // direct child and indicatorContainer may already be attached.
        switch (tabMode) {
            case TAB_MODE_0:
                removeAllViews();
                // MATCH_PARENT together with setFillViewport keeps the container exactly as wide
                // as the bar, so weights split the visible width.
                addView(indicatorContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                indicatorContainer.setToggleVisible(false);

                // 禁用滚动条
                setHorizontalScrollBarEnabled(false);
                break;
            case TAB_MODE_1:
                removeAllViews();
                // WRAP_CONTENT lets the container grow past the viewport, which is what makes
                // fixed-width tabs scrollable.
                addView(indicatorContainer, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                indicatorContainer.setToggleVisible(false);

                // 显示滚动条
                setHorizontalScrollBarEnabled(true);
                break;
            case TAB_MODE_2:
                removeAllViews();
                addView(indicatorContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                indicatorContainer.setToggleVisible(true);

                // 禁用滚动条
                setHorizontalScrollBarEnabled(false);
                // Switching into mode 2 after construction can create the popup only now. The
                // dismiss listener is therefore bound again, since TabIndicatorLayout's
                // constructor found no popup.
                setupPopupWindow();
                indicatorContainer.bindPopupDismiss();
                break;
        }
    }

    /**
     * 获取tablayout 布局模式
     *
     * @return 标签布局模式
     */
    public int getTabMode() {
        return tabMode;
    }

    /**
     * 设置标签背景样式
     *
     * @param background 标签样式
     */
    public void setTabBackground(@Nullable Drawable background) {
        this.tabBackground = background;
        // TabItemView.bindContent copies the background only when a view is created, so the views
        // are rebuilt for the change to show.
        refreshTabs();
    }

    /**
     * 获取tablayout 标签背景样式
     *
     * @return 标签样式
     */
    public Drawable getTabBsckground() {
        return tabBackground;
    }

    /**
     * 设置标签最大宽度
     *
     * @param maxWidth 标签的最大宽度
     */
    public void setTabMaxWidth(int maxWidth) {
        this.tabMaxWidth = maxWidth;
        refreshTabs();
    }

    /**
     * 获取tablayout 标签最大宽度
     *
     * @return 标签的最大宽度
     */
    public int getTabMaxWidth() {
        return tabMaxWidth;
    }

    /**
     * 设置标签最小宽度。若标签内容较短，宽度过小，此属性能够保证标签有一个最小宽度显示。
     *
     * @param minWidth 标签的最小宽度
     */
    public void setTabMinWidth(int minWidth) {
        this.tabMinWidth = minWidth;
        refreshTabs();
    }

    /**
     * 获取tablayout 标签最小宽度
     *
     * @return 标签宽度
     */
    public int getTabMinWidth() {
        return tabMinWidth;
    }

    /**
     * 设置标签内边距
     *
     * @param left  左边距值
     * @param right 右边距值
     */
    public void setTabPadding(int left, int right) {
        // The padding is applied in TabItemView's constructor, so it affects only views created by
        // the refresh that follows.
        this.tabPaddingLeft = left;
        this.tabPaddingRight = right;
        refreshTabs();
    }

    /**
     * 获取tablayout 左内边距值
     *
     * @return 边距值
     */
    public int getTabPaddingLeft() {
        return tabPaddingLeft;
    }

    /**
     * 获取tablayout 右内边距值
     *
     * @return 边距值
     */
    public int getTabPaddingRight() {
        return tabPaddingRight;
    }

    /**
     * 是否启用指示器，默认启用
     *
     * @param visiable 是否显示
     */
    public void setTabIndicatorVisible(boolean visiable) {
        // setIndicatorActive switches the paint between indicatorColor and transparent. draw also
        // reads this field and skips both the indicator and the bottom line when it is false, even
        // after setSelectedTab re-activates the paint.
        this.indicatorVisible = visiable;
        indicatorContainer.setIndicatorActive(indicatorVisible);
    }

    /**
     * 是否启用指示器
     *
     * @return 是否显示
     */
    public boolean getTabIndicatorVisible() {
        return indicatorVisible;
    }

    /**
     * 设置指示器高度
     *
     * @param height 指示器高度
     */
    public void setTabIndicatorHeight(int height) {
        // The paint stroke width is updated, but draw sizes the rectangle from the indicatorHeight
        // field directly.
        this.indicatorHeight = height;
        this.indicatorContainer.setIndicatorHeight(indicatorHeight);
    }

    /**
     * 获取指示器高度
     *
     * @return 指示器高度
     */
    public int getTabIndicatorHeight() {
        return indicatorHeight;
    }

    /**
     * 设置指示器宽
     *
     * @param width 指示器宽
     */
    public void setTabIndicatorWidth(int width) {
        // Resolves indicatorWidthValue for the current selection and restarts the indicator
        // animation; the next animateIndicator call replaces the value with this raw width again.
        this.indicatorWidth = width;
        this.indicatorContainer.setIndicatorWidth(indicatorWidth);
    }

    /**
     * 获取指示器宽
     *
     * @return 指示器宽
     */
    public int getTabIndicatorWidth() {
        return indicatorWidth;
    }


    /**
     * 设置指示器模式
     *
     * @param mode 指示器模式
     */
    public void setTabIndicatorMode(int mode) {
        // draw reads indicatorMode on every frame, so only a redraw is needed.
        this.indicatorMode = mode;
        ViewCompat.postInvalidateOnAnimation(indicatorContainer);
    }

    /**
     * 获取指示器模式
     *
     * @return 指示器显示模式
     */
    public int getTabIndicatorMode() {
        return indicatorMode;
    }

    /**
     * 设置指示器颜色
     *
     * @param color 颜色
     */
    public void setTabIndicatorColor(@ColorInt int color) {
        // Setting the field first matters because setIndicatorActive(true) later recolours the
        // paint from this field.
        this.indicatorColor = color;
        this.indicatorContainer.setIndicatorColor(indicatorColor);
    }

    /**
     * 获取指示器颜色
     *
     * @return 指示器颜色
     */
    public int getTabIndicatorColor() {
        return indicatorColor;
    }

    /**
     * 设置标签点击事件
     *
     * @param listener 点击事件
     */
    public void setOnTabSelectionListener(@Nullable OnTabSelectionListener listener) {
        // setupWithViewPager replaces whatever listener is set here.
        this.tabSelectionListener = listener;
    }

    /**
     * 获取标签点击事件
     *
     * @return 点击事件
     */
    public OnTabSelectionListener getOnTabSelectionListener() {
        return tabSelectionListener;
    }

    /**
     * 设置标签点击的Mge事件
     *
     * @param listener 点击事件
     */
    public void setOnTabSelectionMgeListener(@Nullable OnTabSelectionListener listener) {
        // setSelectedTab calls this listener after tabSelectionListener, with the same position.
        this.mgeSelectionListener = listener;
    }

    /**
     * 获取标签点击的Mge事件
     *
     * @return 获取标签点击事件
     */
    public OnTabSelectionListener getOnTabSelectionMgeListener() {
        return mgeSelectionListener;
    }

    /**
     * 获取标签点击事件
     *
     * @return 点击事件
     */
    public OnTabSelectionListener2 getOnTabSelectionListener2() {
        return selectionListener2;
    }

    /**
     * 设置标签点击事件
     *
     * @param listener 点击事件
     */
    public void setOnTabSelectionListener2(OnTabSelectionListener2 listener) {
        this.selectionListener2 = listener;
    }

    /**
     * 设置标签文本颜色
     *
     * @param color 标签文本颜色
     */
    public void setTabTextColors(@Nullable ColorStateList color) {
        // With null, bindContent skips setTextColor, and new tab text keeps the TextView's default
        // colour.
        this.tabTextColors = color;
        refreshTabs();
    }

    /**
     * 获取标签文本颜色
     *
     * @return 标签文本颜色
     */
    public ColorStateList getTabTextColors() {
        return tabTextColors;
    }

    /**
     * 设置标签字体大小
     *
     * @param size 标签字体大小
     */
    public void setTabTextSize(int size) {
        this.tabTextSize = size;
        refreshTabs();
    }

    /**
     * 获取标签字体大小
     *
     * @return 标签字体大小
     */
    public int getTabTextSize() {
        return tabTextSize;
    }

    // endregion

    // region | Tab PopupWindow

    /**
     * 设置弹窗列数
     * @param number 标签弹窗列数
     */
    public void setTabPopupWindowColumnNum(int number) {
        // setupPopupWindow recomputes visibleTabCount and the grid columns (creating the popup if
        // needed), and the refresh then rebuilds the bar for the new split.
        this.popupColumnNumber = number;
        setupPopupWindow();
        refreshTabs();
    }

    /**
     * 获取弹窗列数
     * @return 标签弹窗列数
     */
    public int getTabPopupWidowColumnNum() {
        return popupColumnNumber;
    }

    /**
     * 设置弹窗列的宽度
     * @param width 列宽
     */
    public void setTabPopupWindowColumnWidth(int width) {
        // The grid column width and the bar tab width follow this value only while
        // popupColumnNumber is -1.
        this.popupColumnWidth = width;
        setupPopupWindow();
        refreshTabs();
    }

    /**
     * 获取列的宽度
     * @return 列宽
     */
    public int getTabPopupWidowColumnWidth() {
        return popupColumnWidth;
    }

    /**
     * 设置标签弹窗行高度
     *
     * @param height 标签弹窗行高
     */
    public void setTabPopupWindowRowHeight(int height) {
        // Read in getView for each cell; the refresh ends in notifyPopupWindow, which rebinds the
        // cells.
        this.popupRowHeight = height;
        refreshTabs();
    }

    /**
     * 获取标签弹窗行高
     *
     * @return 标签弹窗行高
     */
    public int getTabPopupWidowRowHeight() {
        return popupRowHeight;
    }

    /**
     * 设置tab弹出窗口高度
     * @param height 弹窗高度
     */
    public void setTabPopupWindowHeight(int height) {
        // Read only when the toggle opens the popup: -1 gives the bar's width with a wrap-content
        // height, a positive value gives a fixed height, and other values keep the popup's
        // previous size.
        this.popupHeight = height;
        refreshTabs();
    }

    /**
     * 获取弹窗高度
     * @return 弹窗高度
     */
    public int getTabPopupWidowHeight() {
        return popupHeight;
    }

    /**
     * 设置弹窗背景
     *
     * @param background 标签弹窗背景
     */
    public void setTabPopupWindowBackgroundDrawable(@Nullable Drawable background) {
        // setupPopupWindow hands the new drawable to the popup.
        this.popupBackground = background;
        setupPopupWindow();
        refreshTabs();
    }

    /**
     * 获取弹窗背景
     *
     * @return 标签弹窗背景
     */
    public Drawable getTabPopupWindowBackgroundDrawable() {
        return popupBackground;
    }

    /**
     * 设置icon模式
     *
     * @param mode icon模式
     */
    public void setTabIconMode(int mode) {
        this.iconMode = mode;
        refreshTabs();
    }

    /**
     * 获取icon模式
     *
     * @return icon模式
     */
    public int getTabIconMode() {
        return iconMode;
    }

    /**
     * 设置icon文本间隔
     *
     * @param inter icon距离文本的间隔
     */
    public void setTabIconInternal(int inter) {
        this.iconInternal = inter;
        refreshTabs();
    }

    /**
     * 获取icon文本间隔
     *
     * @return icon距离文本的间隔
     */
    public int getTabIconInternal() {
        return iconInternal;
    }

    // endregion

    // region | 触发选中

    /**
     * 触发点击标签tab
     *
     * @param position 下标
     */
    public void setSelectedTab(int position) {
        // Type 0 marks a call from code.
        setSelectedTab(position, 0);
    }

    /**
     * 触发点击
     *
     * @param position 下标
     * @param type 触发选中的类型 0：代码调用 1：点击标签 2：ViewPager滑动
     */
    public void setSelectedTab(int position, int type) {
        // Out-of-range positions, including any position when there are no tabs, are ignored
        // without touching selection state or listeners.
        if (position < 0 || position >= tabs.size()) {
            return;
        }

        // In modes 0 and 1 the indicator slides from the previous tab when that tab has a bar
        // view; on a first selection it animates from the target to itself, so it appears directly
        // in place.
        switch (tabMode) {
            case TAB_MODE_0:
            case TAB_MODE_1:
                indicatorContainer.setIndicatorActive(true);
                if (selectedPosition >= 0 && selectedPosition < indicatorContainer.tabContainer.getChildCount()) {
                    indicatorContainer.animateIndicator(selectedPosition, position, indicatorWidth);
                    // smoothScrollToTab acts only in mode 1 and only when the target tab lies
                    // outside the visible area.
                    smoothScrollToTab(selectedPosition, position);
                } else {
                    indicatorContainer.animateIndicator(position, position, indicatorWidth);
                }
                break;
            case TAB_MODE_2:
                // A tab in the popup has no bar view; its index is at or beyond the child count.
                // Once a selection exists, the indicator is painted transparent instead, while its
                // geometry stays on the earlier bar tab. For example, with 4 bar tabs, selecting
                // tab 6 hides the indicator; selecting tab 2 afterwards skips the slide, because 6
                // is not a bar child, and shows the indicator straight on tab 2.
                if (position >= indicatorContainer.tabContainer.getChildCount() && selectedPosition != NONE_SelECTeD_POSITION) { //用户选中popupwindow中的item
                    indicatorContainer.setIndicatorActive(false);
                } else { // 用户选中 非popupwindow中的item,初始化的时候也执行
                    indicatorContainer.setIndicatorActive(true);
                    if (selectedPosition >= 0 && selectedPosition < indicatorContainer.tabContainer.getChildCount()) {
                        indicatorContainer.animateIndicator(selectedPosition, position, indicatorWidth);
                        smoothScrollToTab(selectedPosition, position);
                    } else {
                        indicatorContainer.animateIndicator(position, position, indicatorWidth);
                    }
                }
                break;
        }

        // Stored before the loop so the selected flags compare against the new position.
        selectedPosition = position;
        // Only bar views reachable through the Tab records are updated here; popup cells get their
        // state in getView on the notify that follows.
        for (int index = 0; index < tabs.size(); index++) {
            if (tabs.get(index).tabItemView != null) {
                tabs.get(index).tabItemView.setSelected(index == selectedPosition);
            }

            if (tabs.get(index).customView != null) {
                tabs.get(index).customView.setSelected(index == selectedPosition);
            }
        }

        indicatorContainer.notifyPopupWindow();

        // Listeners run after all state is updated, so getSelectedTab inside a callback already
        // returns the new tab.
        if (tabSelectionListener != null) {
            Tab currentTab = tabs.get(position);
            tabSelectionListener.onTabSelected(position);
        }

        if (selectionListener2 != null) {
            Tab currentTab = tabs.get(position);
        }

        if (mgeSelectionListener != null) {
            Tab currentTab = tabs.get(position);
            mgeSelectionListener.onTabSelected(position);
        }
    }

    /**
     * 获取当前选中的标签
     * @return          标签
     */
    public Tab getSelectedTab() {
        // Returns null when nothing is selected or when the stored index no longer fits the list.
        if (selectedPosition < 0 || selectedPosition >= tabs.size()) {
            return null;
        }

        return tabs.get(selectedPosition);
    }

    /**
     * 选中标签的下标位置
     * @return          index
     */
    public int getSelectedTabPosition() {
        // Returns 0 when there is no valid selection, which looks the same as selecting the first
        // tab; getSelectedTab's null result tells these apart.
        if (selectedPosition < 0 || selectedPosition >= tabs.size()) {
            return 0;
        }

        return selectedPosition;
    }

    // endregion

    // region | ViewPager

    /**
     * 绑定ViewPager对象
     *
     * @param viewPager     ViewPager对象
     */
    public void setupWithViewPager(@NonNull final ViewPager viewPager) {
        // Without an adapter nothing is bound, in either direction.
        if (viewPager.getAdapter() == null) {
            return;
        }

        // Pager to tabs: user drags select the matching tab. Tabs to pager: the listener set next
        // moves the pager, and it replaces any earlier OnTabSelectionListener.
        viewPager.addOnPageChangeListener(new MtTabLayoutOnPageChangeListener(this));
        setOnTabSelectionListener(new ViewPagerTabSelectionListener(viewPager));
    }

    /**
     * 选中标签时切换ViewPager的页面
     */
    public static final class ViewPagerTabSelectionListener implements OnTabSelectionListener {
        /**
         * Held weakly so this listener, stored by the tab layout, does not keep the pager alive.
         */
        private final WeakReference<ViewPager> viewPagerRef;

        public ViewPagerTabSelectionListener(ViewPager viewPager) {
            this.viewPagerRef = new WeakReference<>(viewPager);
        }

        @Override
        public final void onTabSelected(int position) {
            // After the pager has been collected, selections simply stop moving any page.
            if (viewPagerRef == null || viewPagerRef.get() == null) {
                return;
            }

            viewPagerRef.get().setCurrentItem(position);
        }
    }

    /**
     * 手动滑动切换ViewPager页面时同步选中标签
     */
    public static class MtTabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Held weakly because the pager keeps this listener for as long as it lives.
         */
        private final WeakReference<MtTabLayout> layoutRef;

        /**
         * Together with previousScrollState this keeps the two most recent scroll states, which
         * onPageSelected uses to recognise a finished user drag.
         */
        private int scrollState;

        private int previousScrollState;

        private int lastSelectedPage = -1;

        public MtTabLayoutOnPageChangeListener(MtTabLayout tabLayout) {
            layoutRef = new WeakReference<>(tabLayout);
        }

        /**
         * Left empty, so the indicator does not follow a partial swipe; it moves only once a page
         * is selected.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (layoutRef == null || layoutRef.get() == null) {
                return;
            }

            MtTabLayout tabLayout = layoutRef.get();

            // 只处理拖动后自动滑动到位的切换
            if (previousScrollState == ViewPager.SCROLL_STATE_DRAGGING && scrollState == ViewPager.SCROLL_STATE_SETTLING) {
                tabLayout.setSelectedTab(position,2);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Shifted before storing, so each call keeps exactly the last two states.
            previousScrollState = scrollState;
            scrollState = state;
        }
    }

    // endregion

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // HorizontalScrollView measures first; modes 0 and 2 then re-measure the container at
        // exactly the bar's width with the parent's mode, so it cannot grow wider than the
        // viewport. Mode 1 keeps the scroll view's measurement, so its content can be wider and
        // scroll.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = getMeasuredWidth();
        if (tabMode == TAB_MODE_0) {
            // 这里也决定了TabIndicatorLayout在TabLayout什么位置
            int widthSpec = MeasureSpec.makeMeasureSpec(width, widthMode);
            indicatorContainer.measure(widthSpec, heightMeasureSpec);
        } else if (tabMode == TAB_MODE_2) {
            int widthSpec = MeasureSpec.makeMeasureSpec(width, widthMode);
            indicatorContainer.measure(widthSpec, heightMeasureSpec);

            // 按列宽重新计算标签栏中可显示的标签数
            if (popupColumnNumber == -1) {
                if (getMeasuredWidth() / popupColumnWidth != visibleTabCount) {
                    visibleTabCount = getMeasuredWidth() / popupColumnWidth;
                    refreshTabs();
                    setSelectedTab(selectedPosition, 0);
                }
            }
        }
    }

    /**
     * 添加标签容器
     *
     * @param tabData 标签内容模型
     */
    private void addTabView(@Nullable final Tab tabData) {
        // A custom view takes precedence over text and icon. The Tab's tabItemView is cleared, so
        // the selection loop and indicator sizing treat this tab as custom.
        if (tabData.customView != null) {
            if (tabData.tabItemView != null) {
                tabData.tabItemView = null;
            }
            tabData.customView.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The index is looked up at click time, so the tab's current place in the list
                    // is used. If the tab has left the list, indexOf gives -1 and setSelectedTab
                    // ignores the click.
                    setSelectedTab(tabs.indexOf(tabData), 1);
                }
            });
            indicatorContainer.addTabItem(tabData.customView, createTabLayoutParams(tabData));
        } else {
            if (tabData.tabItemView != null) {
                tabData.tabItemView = null;
            }
            // Each call builds a fresh view and records it in the Tab; any earlier view is dropped
            // along with the old container children.
            TabItemView itemView = new TabItemView(getContext());
            itemView.bindContent(tabData.text, tabData.icon);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View view) {
                    setSelectedTab(tabs.indexOf(tabData), 1);
                }
            });
            tabData.tabItemView = itemView;
            indicatorContainer.addTabItem(itemView, createTabLayoutParams(tabData));
        }
    }

    /**
     * 获取标签容器
     *
     * @return 标签容器参数
     */
    private LinearLayout.LayoutParams createTabLayoutParams(Tab tabdata) {
        // Height always fills the bar; the width rules depend on the mode.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        switch (tabMode) {
            case TAB_MODE_0:
                // Mode 0 splits the width by weight: weights 1 and 2 give one third and two
                // thirds. A weight of 0 or below counts as 1.
                if (tabdata.tabWeight > 0) {
                    layoutParams.width = 0;
                    layoutParams.weight = tabdata.tabWeight;
                } else {
                    layoutParams.width = 0;
                    layoutParams.weight = 1;
                }
                break;
            case TAB_MODE_1:
                // Mode 1 uses the tab's own width when positive, otherwise tabWidth, which may
                // itself be a match_parent or wrap_content constant.
                if (tabdata.tabWidthValue > 0) {
                    layoutParams.width = tabdata.tabWidthValue;
                    layoutParams.weight = 0;
                } else {
                    layoutParams.width = tabWidth;
                    layoutParams.weight = 0;
                }
                break;
            case TAB_MODE_2:
                // Mode 2 uses the fixed column width in width-driven mode, or equal weights when a
                // column count is set. In that case the bar's visible tabs share the space left
                // beside the toggle button. Other column values leave the tab at wrap-content
                // width.
                if (popupColumnNumber == -1) {
                    layoutParams.width = popupColumnWidth;
                    layoutParams.weight = 0;
                } else if (popupColumnNumber > 0) {
                    layoutParams.width = 0;
                    layoutParams.weight = 1;
                }
                break;
        }
        return layoutParams;
    }

    /**
     * 用当前的标签数据重新创建标签视图
     */
    private void refreshTabs() {
        // The list is copied because setTabs clears tabs before reading its argument; handing over
        // tabs itself would rebuild zero tabs.
        if (tabs == null) {
            return;
        }
        ArrayList<Tab> datas = new ArrayList<>();
        datas.addAll(tabs);
        clearTabViews();
        setTabs(datas);
        // Only the temporary copy is emptied; the Tab objects now live in tabs again.
        datas.clear();
    }

    /**
     * 切换tab时，若新标签不在可见范围内则滚动标签栏
     *
     * @param fromPos 前一个tab下标
     * @param toPos   将要选中的tab下标
     */
    private void smoothScrollToTab(int fromPos, int toPos) {
        // Scrolling applies only to the scrollable mode, and only when the selection really moves.
        if (tabMode != TAB_MODE_1 || fromPos == toPos) {
            return;
        }
        final View fromView = indicatorContainer.tabContainer.getChildAt(fromPos);
        View toView = indicatorContainer.tabContainer.getChildAt(toPos);
        int fromWidth = fromView == null ? 0 : fromView.getWidth();
        int toWidth = toView == null ? 0 : toView.getWidth();
        int[] location1 = new int[2];
        int[] location2 = new int[2];
        int[] fatherLocation = new int[2];
        fromView.getLocationOnScreen(location1);
        toView.getLocationOnScreen(location2);
        getLocationOnScreen(fatherLocation);
        // Screen coordinates are compared: the bar scrolls only when the target tab starts left of
        // the bar or ends past its right edge. It scrolls by the distance between the two tabs'
        // left edges. HorizontalScrollView clamps scrollBy to the range its content allows, so a
        // tab at 600 selected from a tab at 0 shifts the view by at most 600 pixels.
        if (fatherLocation[0] > location2[0] || (fatherLocation[0] + getWidth()) < (location2[0] + toView.getWidth())) {
            //从选中位到新tab显示
            scrollBy(toView.getLeft() - fromView.getLeft(), 0);
        }
    }

    /**
     * 标签数据
     */
    public static final class Tab {
        /**
         * The fields are package-private and are filled directly by code in the same package. text
         * and icon feed TabItemView.bindContent, and customView replaces that view entirely.
         */
        CharSequence text;
        Drawable icon;
        View customView;
        /**
         * Set by addTabView for bar tabs and cleared in the popup's getView; setSelectedTab and
         * setIndicatorWidth reach bar views only through this field.
         */
        TabItemView tabItemView;

        /**
         * Used only when positive; otherwise the tab gets tabWidth or weight 1.
         */
        int tabWidthValue;//标签的宽度，适用于TAB_MODE_1
        float tabWeight;//标签的weight,适用于TAB_MODE_0
        /**
         * draw uses it only when neither the old tab nor the new tab is a TabItemView; when it is
         * 0 or below, the view's full width is used.
         */
        int customWidth;//指示器的宽度，在customview情况下生效
    }

    /**
     * 标签容器
     */
    final class TabIndicatorLayout extends LinearLayout {

        /**
         * Starts with indicatorColor and is made transparent by setIndicatorActive(false) to hide
         * the bar without stopping the position updates.
         */
        private final Paint indicatorPaint;
        private final Paint bottomlinePaint;

        /**
         * Both start at -1, and draw paints only when indicatorLeft is 0 or more and right is
         * greater than left, so nothing shows before the first real position.
         */
        private int indicatorLeft = -1;
        private int indicatorRight = -1;

        /**
         * Edges of the old and new tab's indicator span; draw recomputes them on every frame and
         * keeps the last values when a view is missing.
         */
        private int fromLeft;
        private int fromRight;
        private int toLeft;
        private int toRight;
        /**
         * Indices into tabContainer, not into tabs; in mode 2 they cover only the bar tabs.
         */
        private int fromIndex;
        private int toIndex;
        /**
         * Holds WRAP_CONTENT, MATCH_PARENT or a pixel width, and draw turns it into each tab's
         * indicator width.
         */
        private int indicatorWidthValue;

        /**
         * Runs from 0 to 1 during a slide; draw moves each edge by this share of the edge's total
         * travel.
         */
        private float animationFraction;

        private View fromView;
        private View toView;

        private ValueAnimator animator;
        /**
         * Holds only the tab views, while the toggle sits beside it, so child indices match tab
         * indices for bar tabs.
         */
        LinearLayout tabContainer;
        private ImageView toggleButton;
        /**
         * Tracks whether the popup is open, so the toggle knows whether to show or dismiss it and
         * which image to display.
         */
        private boolean expanded;

        TabIndicatorLayout(Context context) {
            super(context);
            // A ViewGroup normally skips its own drawing; the indicator and the bottom line are
            // painted in draw, so drawing has to be enabled.
            setWillNotDraw(false);
            setOrientation(LinearLayout.HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            indicatorPaint = new Paint();
            // Copies the outer settings, which is why MtTabLayout's constructor must read them
            // first.
            indicatorPaint.setColor(indicatorColor);
            indicatorPaint.setStrokeWidth(indicatorHeight);

            bottomlinePaint = new Paint();
            bottomlinePaint.setColor(bottomlineColor);
            bottomlinePaint.setStrokeWidth(bottomlineHeight);

            tabContainer = new LinearLayout(context);
            toggleButton = new ImageView(context);
            // The toggle starts in the collapsed state and visible; applyTabMode hides it outside
            // mode 2.
            toggleButton.setImageDrawable(ContextCompat.getDrawable(getContext(), ResourceIds.DrawableRes.commonui_pop_btn_hide));
            // The padding is given in raw pixels, not density-scaled units.
            toggleButton.setPadding(12, 12, 12, 12);
            toggleButton.setVisibility(VISIBLE);
            toggleButton.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (expanded) {
                        expanded = false;
                        toggleButton.setImageDrawable(ContextCompat.getDrawable(getContext(), ResourceIds.DrawableRes.commonui_pop_btn_hide));
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    } else {
                        expanded = true;
                        toggleButton.setImageDrawable(ContextCompat.getDrawable(getContext(), ResourceIds.DrawableRes.commonui_pop_btn_show));
                        if (popupWindow != null && !popupWindow.isShowing()) {
                            // -1 gives a popup as wide as the tab bar with a wrap-content height;
                            // a positive height is fixed.
                            if (popupHeight == -1) {
                                popupWindow.setWidth(MtTabLayout.this.getWidth());
                                popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
                            } else if (popupHeight > 0) {
                                popupWindow.setWidth(MtTabLayout.this.getWidth());
                                popupWindow.setHeight(popupHeight);
                            }
                            // Opens the popup directly below this container.
                            popupWindow.showAsDropDown(TabIndicatorLayout.this);
                            // Rebinds the cells after opening, so the grid shows the current tabs
                            // and selection.
                            popupWindow.notifyAdapterChanged();
                        }
                    }
                }
            });

            // Binds only when the popup already exists, which in the constructor means mode 2;
            // applyTabMode binds again when the mode is switched to 2 later.
            bindPopupDismiss();
            // Weight 1 with width 0 lets the tab strip take all the width the toggle button leaves
            // free.
            LayoutParams containerlayout = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            containerlayout.weight = 1;
            addView(tabContainer, containerlayout);
            LayoutParams togglelayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The 6-pixel right margin keeps the toggle off the bar's edge.
            togglelayout.setMargins(0, 0, 6, 0);
            addView(toggleButton, togglelayout);
        }

        private void bindPopupDismiss() {
            if (popupWindow != null) {
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public final void onDismiss() {
                        expanded = false;
                        toggleButton.setImageDrawable(ContextCompat.getDrawable(getContext(), ResourceIds.DrawableRes.commonui_pop_btn_hide));
                    }
                });
            }
        }

        /**
         * 添加标签
         *
         * @param tabItemView 标签容器
         */
        final void addTabItem(@Nullable View tabItemView, @Nullable LayoutParams layoutParams) {
            tabContainer.addView(tabItemView, layoutParams);
        }

        final void notifyPopupWindow() {
            if (popupWindow != null) {
                popupWindow.notifyAdapterChanged();
            }
        }

        /**
         * GONE rather than INVISIBLE, so in modes 0 and 1 the tab strip gets the toggle's space
         * too.
         */
        final void setToggleVisible(boolean visible) {
            if (visible) {
                toggleButton.setVisibility(VISIBLE);
                return;
            }
            toggleButton.setVisibility(GONE);
        }

        final void setIndicatorActive(boolean active) {
            // The paint is recoloured instead of the drawing being skipped, so the indicator keeps
            // tracking positions while hidden.
            if (active) {
                indicatorPaint.setColor(indicatorColor);
                ViewCompat.postInvalidateOnAnimation(TabIndicatorLayout.this);
            } else {
                // 透明
                indicatorPaint.setColor(Color.TRANSPARENT);
                ViewCompat.postInvalidateOnAnimation(TabIndicatorLayout.this);
            }
        }

        final void setIndicatorColor(@ColorInt int color) {
            indicatorPaint.setColor(color);
            ViewCompat.postInvalidateOnAnimation(TabIndicatorLayout.this);
        }

        final void setIndicatorHeight(int height) {
            indicatorPaint.setStrokeWidth(height);
            ViewCompat.postInvalidateOnAnimation(TabIndicatorLayout.this);
        }

        /**
         * For WRAP_CONTENT and MATCH_PARENT this stores the selected tab's actual pixel width,
         * either the whole view or its content, which draw then treats as a fixed width. This
         * happens only when selectedPosition is above 0 and the tab has a TabItemView; otherwise
         * the previous value stays.
         */
        final void setIndicatorWidth(int width) {
            switch (width) {
                case LayoutParams.WRAP_CONTENT:
                    if (selectedPosition > 0 && selectedPosition < tabs.size()
                            && tabs.get(selectedPosition).tabItemView != null) {
                        indicatorWidthValue = tabs.get(selectedPosition).tabItemView.getWidth();
                    }
                    break;
                case LayoutParams.MATCH_PARENT:
                    if (selectedPosition > 0 && selectedPosition < tabs.size()
                            && tabs.get(selectedPosition).tabItemView != null) {
                        indicatorWidthValue = tabs.get(selectedPosition).tabItemView.getContentWidth();
                    }
                    break;
                default:
                    if (width > 0) {
                        indicatorWidthValue = width;
                    }
                    break;
            }
            updateIndicatorPosition();
        }

        private void initAnimator() {
            animator = new ValueAnimator();
            // Runs 0 to 1 over DEFAULT_SCROLL_ANIM_DURATION; each frame stores the fraction and
            // requests a redraw.
            animator.setFloatValues(0, 1);
            animator.setDuration(DEFAULT_SCROLL_ANIM_DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    animationFraction = animation.getAnimatedFraction();
                    ViewCompat.postInvalidateOnAnimation(TabIndicatorLayout.this);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    // After a slide both indices are equal, so later redraws and replays place the
                    // indicator directly on the target tab.
                    fromIndex = toIndex;
                }
            });
        }

        /**
         * 执行动画效果
         *
         * @param fromPosition 前一个tab下标
         * @param toPosition   将要选中的tab下标
         */
        final void animateIndicator(int fromPosition, int toPosition, int width) {
            // Both positions must be children of tabContainer; calls for popup-only tabs return
            // here and leave the indicator where it was.
            if (!(fromPosition >= 0 && fromPosition < tabContainer.getChildCount())
                    || !(toPosition >= 0 && toPosition < tabContainer.getChildCount())) {
                return;
            }

            if (animator == null) {
                initAnimator();
            }

            // Ending a running slide jumps it to its final frame and runs onAnimationEnd before
            // the new indices are set.
            if (animator != null && animator.isRunning()) {
                animator.end();
            }

            if (animator != null && !animator.isRunning()) {
                fromIndex = fromPosition;
                toIndex = toPosition;
                // Stores the raw width mode, replacing any pixel width that setIndicatorWidth left
                // behind.
                indicatorWidthValue = width;
                updateIndicatorPosition();
            }
        }

        private void updateIndicatorPosition() {
            // Returns only when both indices are invalid; if just one is valid, getChildAt returns
            // null for the other, and draw keeps that side's previous edges.
            if (fromIndex < 0 || fromIndex >= tabContainer.getChildCount()) {
                if (toIndex < 0 || toIndex >= tabContainer.getChildCount()) {
                    return;
                }
            }

            if (animator == null) {
                initAnimator();
            }

            // onLayout also calls this, so every layout pass replays the animation. For example,
            // after a slide from 1 to 3 has ended, fromIndex is 3, so a replay keeps the indicator
            // still on tab 3 while following any change in tab position.
            if (animator != null && animator.isRunning()) {
                animator.end();
            }

            if (animator == null || animator.isRunning()) {
                return;
            }
            fromView = tabContainer.getChildAt(fromIndex);
            toView = tabContainer.getChildAt(toIndex);
            animator.start();
        }

        @Override
        public final void draw(Canvas canvas) {
            // Children are drawn first, so the indicator paints on top of the tab views.
            super.draw(canvas);
            if (!indicatorVisible) {
                return;
            }

            int fromWidth = 0;
            int toWidth = 0;
            // When both tabs are TabItemViews, WRAP_CONTENT takes each view's full width,
            // MATCH_PARENT takes each view's content width, a positive value is a fixed width, and
            // anything else gives 0.
            if (fromView instanceof TabItemView && toView instanceof TabItemView) {
                switch (indicatorWidthValue) {
                    case LayoutParams.WRAP_CONTENT:
                        fromWidth = fromView != null ? fromView.getWidth() : 0;
                        toWidth = toView != null ? toView.getWidth() : 0;
                        break;
                    case LayoutParams.MATCH_PARENT:
                        fromWidth = fromView != null ? ((TabItemView) fromView).getContentWidth() : 0;
                        toWidth = toView != null ? ((TabItemView) toView).getContentWidth() : 0;
                        break;
                    default:
                        if (indicatorWidthValue > 0) {
                            fromWidth = indicatorWidthValue;
                            toWidth = indicatorWidthValue;
                        }
                        break;
                }
            } else if (fromView instanceof TabItemView || toView instanceof TabItemView) {
                fromWidth = indicatorWidthValue;
                toWidth = indicatorWidthValue;
            } else {//都不是tabitemview(有可能是customview)
                fromWidth = (fromIndex >= 0 && fromIndex < tabs.size() && tabs.get(fromIndex).customWidth > 0) //有效自定数据
                        ? tabs.get(fromIndex).customWidth
                        : (fromView == null) ? 0 : fromView.getWidth();
                toWidth = (toIndex >= 0 && toIndex < tabs.size() && tabs.get(toIndex).customWidth > 0) //有效自定数据宽度
                        ? tabs.get(toIndex).customWidth
                        : (toView == null) ? 0 : toView.getWidth();
            }

            // The indicator is centred inside the tab and is never wider than it. A tab at left
            // 100 with width 200 and indicator width 80 gives edges 160 and 240.
            if (fromView != null) {
                if (fromView.getWidth() > fromWidth) {
                    fromLeft = fromView.getLeft() + (fromView.getWidth() - fromWidth) / 2;
                    fromRight = fromView.getRight() - (fromView.getWidth() - fromWidth) / 2;
                } else {
                    fromLeft = fromView.getLeft();
                    fromRight = fromView.getRight();
                }
            }

            if (toView != null) {
                if (toView.getWidth() > toWidth) {
                    toLeft = toView.getLeft() + (toView.getWidth() - toWidth) / 2;
                    toRight = toView.getRight() - (toView.getWidth() - toWidth) / 2;
                } else {
                    toLeft = toView.getLeft();
                    toRight = toView.getRight();
                }
            }

            // Each edge travels its share of the distance. With fromLeft 160, toLeft 460 and a
            // fraction of 0.5, animLeft is 150 and the left edge sits at 310. The direction comes
            // from the index order, so the distance is taken as an absolute value and a higher
            // index is taken to lie further right, as in a left-to-right horizontal LinearLayout.
            int animLeft = (int) (Math.abs(fromLeft - toLeft) * animationFraction);
            int animRight = (int) (Math.abs(fromRight - toRight) * animationFraction);
            if (toIndex > fromIndex) {
                indicatorLeft = fromLeft + animLeft;
                indicatorRight = fromRight + animRight;
            } else if (toIndex < fromIndex) {
                indicatorLeft = fromLeft - animLeft;
                indicatorRight = fromRight - animRight;
            } else {
                indicatorLeft = toLeft;
                indicatorRight = toRight;
            }

            // Bottom is the default. Mode 0 uses this container's top offset inside MtTabLayout
            // instead, which puts the bar at the top when that offset is 0.
            float top = getHeight() - indicatorHeight;
            switch (indicatorMode) {
                case INDICATOR_MODE_0:
                    top = getTop();
                    break;
                case INDICATOR_MODE_1:
                    top = getHeight() - indicatorHeight;
                    break;
            }
            if (indicatorLeft >= 0 && indicatorRight > indicatorLeft) {
                canvas.drawRect(indicatorLeft, top, indicatorRight, top + indicatorHeight, indicatorPaint);
            }

            // The bottom line is drawn in two parts, left of indicatorLeft and right of
            // indicatorRight, so it stops where the indicator sits; the early return above also
            // skips it when the indicator is hidden.
            if (bottomlineVisible) {
                canvas.drawRect(getLeft(), getBottom() - bottomlineHeight, indicatorLeft, getBottom(), bottomlinePaint);
                canvas.drawRect(indicatorRight, getBottom() - bottomlineHeight, getRight(), getBottom(), bottomlinePaint);
            }
        }

        @Override
        protected final void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            // After the children move, the indicator is recomputed from their new bounds, for
            // example after a rebuild or a width change.
            updateIndicatorPosition();
        }
    }

    /**
     * 标签内容
     */
    final class TabItemView extends LinearLayout {
        private TextView textView;
        private ImageView iconView;

        TabItemView(Context context) {
            super(context);
            // Outer padding settings are copied when the view is created, so later padding changes
            // need new views.
            setPadding(tabPaddingLeft, 0, tabPaddingRight, 0);
        }

        @Override
        public final void setSelected(boolean selected) {
            if (textView != null) {
                textView.setSelected(selected);
            }

            if (iconView != null) {
                iconView.setSelected(selected);
            }
        }

        /**
         * 标签内容
         *
         * @param text 标签文本
         * @param icon 标签图标
         */
        final void bindContent(CharSequence text, Drawable icon) {
            setGravity(Gravity.CENTER);

            // Null or empty text hides an existing text view instead of removing it; shown text
            // stays on one line and is cut with an ellipsis at the end.
            if (!TextUtils.isEmpty(text)) {
                if (textView == null) {
                    textView = new TextView(getContext());
                    textView.setSingleLine(true);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setId(UUID.randomUUID().hashCode());
                    textView.setGravity(Gravity.CENTER);
                }
                textView.setText(text);
                textView.setVisibility(VISIBLE);
            } else {
                if (textView != null) {
                    textView.setVisibility(GONE);
                }
            }

            // A null icon hides the icon view in the same way, and an icon is drawn at its own
            // size without scaling.
            if (icon != null) {
                if (iconView == null) {
                    iconView = new ImageView(getContext());
                }
                iconView.setImageDrawable(icon);
                iconView.setScaleType(ImageView.ScaleType.CENTER);
                iconView.setVisibility(VISIBLE);
            } else {
                if (iconView != null) {
                    iconView.setVisibility(GONE);
                }
            }

            // 设置背景和文字颜色
            if (tabBackground != null) {
                setBackgroundDrawable(tabBackground);
            }
            // The colours are applied as a state list, so the selected text colour follows
            // setSelected.
            if (textView != null && tabTextColors != null) {
                textView.setTextColor(tabTextColors);
            }

            LayoutParams vlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            LayoutParams ilp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            // Children are added only if they are not already present. A reused popup cell keeps
            // its original child order and margins even if iconMode or iconInternal has changed
            // since.
            switch (iconMode) {
                case ICONMODE_0:
                    setOrientation(LinearLayout.VERTICAL);
                    if (iconView != null && indexOfChild(iconView) < 0) {
                        ilp.setMargins(0, 0, 0, iconInternal);
                        addView(iconView, ilp);
                    }
                    if (textView != null && indexOfChild(textView) < 0) {
                        addView(textView, vlp);
                    }
                    break;
                case ICONMODE_1:
                    setOrientation(LinearLayout.VERTICAL);
                    if (textView != null && indexOfChild(textView) < 0) {
                        addView(textView, vlp);
                    }
                    if (iconView != null && indexOfChild(iconView) < 0) {
                        ilp.setMargins(0, iconInternal, 0, 0);
                        addView(iconView, ilp);
                    }
                    break;
                case ICONMODE_2:
                    setOrientation(LinearLayout.HORIZONTAL);
                    if (iconView != null && indexOfChild(iconView) < 0) {
                        ilp.setMargins(0, 0, iconInternal, 0);
                        addView(iconView, ilp);
                    }
                    if (textView != null && indexOfChild(textView) < 0) {
                        addView(textView, vlp);
                    }
                    break;
                case ICONMODE_3:
                    setOrientation(LinearLayout.HORIZONTAL);
                    if (textView != null && indexOfChild(textView) < 0) {
                        addView(textView, vlp);
                    }
                    if (iconView != null && indexOfChild(iconView) < 0) {
                        ilp.setMargins(iconInternal, 0, 0, 0);
                        addView(iconView, ilp);
                    }
                    break;
            }

        }

        /**
         * Returns the wider of text and icon, not their sum, and returns 0 before layout, when
         * neither has a width yet.
         */
        final int getContentWidth() {
            int textWidth = textView == null ? 0 : textView.getWidth();
            int iconWidth = iconView == null ? 0 : iconView.getWidth();
            return Math.max(textWidth, iconWidth);
        }

        @Override
        protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // A first measure runs as normal; without any limit, or with a minimum above the
            // maximum, that result stands.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (!(tabMinWidth > 0 || tabMaxWidth > 0)
                    || (tabMinWidth > 0 && tabMaxWidth > 0 && tabMinWidth > tabMaxWidth)) { //理论不存在情况
                return;
            }

            int newWidth = getMeasuredWidth();
            int measureMode = MeasureSpec.getMode(widthMeasureSpec);

            // Clamps the measured width, so with min 120 and max 200 a width of 90 becomes 120 and
            // 260 becomes 200.
            if (tabMinWidth > 0 && newWidth < tabMinWidth) {
                newWidth = tabMinWidth;
            }
            if (tabMaxWidth > 0 && newWidth > tabMaxWidth) {
                newWidth = tabMaxWidth;
            }

            if (newWidth > 0) {
                // 限制嵌套文本的最大、最小宽度
                switch (iconMode) {
                    case ICONMODE_0:
                    case ICONMODE_1:
                        if (textView != null) {
                            if (tabMaxWidth > 0) {
                                textView.setMaxWidth(tabMaxWidth);
                            }
                            if (tabMinWidth > 0) {
                                textView.setMinWidth(tabMinWidth);
                            }
                        }
                        break;
                    case ICONMODE_2:
                    case ICONMODE_3:
                        // Side-by-side layouts subtract the icon width from the text's limits:
                        // with max 200 and an icon of 40, the text may be at most 160 wide.
                        if (textView != null && iconView != null && iconView.getMeasuredWidth() > 0) {
                            if (tabMaxWidth > 0) { //textview设置text宽度加icon宽度不能超过max值
                                textView.setMaxWidth(tabMaxWidth - iconView.getMeasuredWidth());
                            }
                            if (tabMinWidth > 0) {
                                textView.setMinWidth(tabMinWidth - iconView.getMeasuredWidth());
                            }
                        } else if (textView != null) {
                            if (tabMaxWidth > 0) {
                                textView.setMaxWidth(tabMaxWidth);
                            }
                            if (tabMinWidth > 0) {
                                textView.setMinWidth(tabMinWidth);
                            }
                        }
                        break;
                }
                // Measures again with the clamped width but the parent's original mode, so under
                // AT_MOST the width acts only as a ceiling, and the text view's own minimum is
                // what keeps the tab wide.
                super.onMeasure(MeasureSpec.makeMeasureSpec(newWidth, measureMode), heightMeasureSpec);
            }
        }
    }

    /**
     * 显示标签栏中放不下的标签的弹出窗口
     */
    final class TabPopupWindow extends PopupWindow {
        private GridView tabGridView;
        private TabPopupAdapter popupAdapter;

        private TabPopupWindow(Context context) {
            // The popup takes no focus and ignores outside touches, so it closes through the
            // toggle, an item tap or a dismiss call.
            super();
            tabGridView = new GridView(context);
            setFocusable(false);
            setOutsideTouchable(false);
            popupAdapter = new TabPopupAdapter();
            tabGridView.setAdapter(popupAdapter);
            setContentView(tabGridView);
            // Scrolls the grid to the selected popup tab; in MtTabLayout's constructor nothing is
            // selected yet, so this does not run there.
            if (selectedPosition - visibleTabCount >= 0) {
                tabGridView.setSelection(selectedPosition - visibleTabCount);
            }
        }

        // region | 适配器
        final class TabPopupAdapter extends BaseAdapter {
            @Override
            public final int getCount() {
                // The count is the number of tabs beyond the bar: 10 tabs with 4 visible gives 6.
                // It is 0 outside mode 2 or when the tabs fit in the bar.
                return tabs == null || tabs.size() < visibleTabCount || tabMode != TAB_MODE_2 ? 0 : tabs.size() - visibleTabCount;
            }

            @Override
            public final Object getItem(int position) {
                int index = (int) getItemId(position);
                if (index < 0 || index >= tabs.size()) {
                    return null;
                }
                return tabs.get(index);
            }

            @Override
            public final long getItemId(int position) {
                // The item id is the index in tabs, so grid position 0 maps to tab
                // visibleTabCount.
                return position + visibleTabCount;
            }

            @Override
            public final View getView(final int position, View convertView, ViewGroup parent) {
                // 变量声明
                boolean isSelect = getItemId(position) == selectedPosition;
                // The selection is judged by tab index, so the highlight is refreshed whenever
                // setSelectedTab notifies the adapter.
                Tab tab = (Tab) getItem(position);

                // 数据空判断
                if (tab == null) {
                    return null;
                }

                // A grid cell is not recorded as the tab's view, so setSelectedTab's loop and
                // setIndicatorWidth do not reach popup cells.
                tab.tabItemView = null;

                // Recycled cells are bound again; bindContent adds children only once, so reuse
                // does not duplicate them.
                if (convertView == null) {
                    convertView = new TabItemView(getContext());
                }
                TabItemView tabItemView = (TabItemView) convertView;
                tabItemView.bindContent(tab.text, tab.icon);
                tabItemView.setSelected(isSelect);

                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                layoutParams.height = popupRowHeight;
                convertView.setLayoutParams(layoutParams);
                convertView.setOnClickListener(new OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // Selects by tab index, moves the grid selection to the tapped cell, and
                        // closes the popup, which also resets the toggle through the dismiss
                        // listener.
                        setSelectedTab((int) getItemId(position), 1);
                        tabGridView.requestFocus();
                        tabGridView.setSelection(position);
                        dismiss();
                    }
                });
                return convertView;
            }
        }
        // endregion

        final void notifyAdapterChanged() {
            // Makes the grid recount items and rebind visible cells, so the item count and
            // selection highlight follow the tabs list.
            if (popupAdapter != null) {
                popupAdapter.notifyDataSetChanged();
            }
        }

        final void setColumnCount(int count) {
            // -1 equals GridView.AUTO_FIT, so the column width set below decides how many columns
            // fit.
            tabGridView.setNumColumns(count);
        }

        final void setColumnWidth(int width) {
            tabGridView.setColumnWidth(width);
        }
    }
}
