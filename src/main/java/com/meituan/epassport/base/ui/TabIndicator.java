/*
 * Draws a two-tab header that mirrors and drives a ViewPager. setViewPager registers a page
 * listener, labels the tabs from the adapter's page titles and hides the right tab when there is
 * one page. Page changes recolor the tabs, and tab clicks move the pager. Tab clicks do nothing
 * until a pager with an adapter is attached, because onTabClicked needs the listener that only
 * setViewPager creates.
 */
package com.meituan.epassport.base.ui;

import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.epassport.base.AppResources;

public class TabIndicator extends LinearLayout {

    /**
     * Fixed at two slots, filled from the inflated layout; index 0 is the left tab and 1 the
     * right.
     */
    public TextView[] tabs = new TextView[2];
    public ViewPager viewPager;
    public ViewPager.OnPageChangeListener pageListener;
    public View middleDivider;

    public TabIndicator(Context context) {
        super(context);
        inflateTabs();
    }

    public TabIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateTabs();
    }

    public TabIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateTabs();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TabIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateTabs();
    }

    private void inflateTabs() {
        inflate(getContext(), AppResources.LayoutRes.epassport_pretty_tab_indicator, this);

        tabs[0] = findViewById(AppResources.IdRes2.left_tab);
        tabs[1] = findViewById(AppResources.IdRes2.right_tab);

        middleDivider = findViewById(AppResources.IdRes2.middle_divider);

        bindTabClick(0);
        bindTabClick(1);
    }

    @Nullable
    public TextView getTab(int position) {
        // Only 0 and 1 map to tabs; any other position yields null, which callers treat as nothing
        // to do.
        if (position < 0 || position > 1) {
            return null;
        }

        return tabs[position];
    }

    private void bindTabClick(final int position) {
        TextView tab = getTab(position);

        if (tab == null) {
            return;
        }

        tab.setOnClickListener(v -> onTabClicked(position, v));
    }

    void onTabClicked(int position, View v) {
        // pageListener is null until setViewPager attaches a pager that has an adapter, which also
        // means viewPager is non-null below.
        if (pageListener == null) {
            return;
        }

        pageListener.onPageSelected(position);
        // The pager scrolls smoothly, and the colors are also updated directly, so the tab
        // reflects the click even when the pager is already on that page and sends no selection
        // callback.
        viewPager.setCurrentItem(position, true);
        updateTabColors(position);
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaching from the previous pager first stops it from recoloring this indicator;
        // clearing pageListener leaves the tabs inert when the new pager is null or has no
        // adapter.
        if (this.viewPager != null && pageListener != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        pageListener = null;
        this.viewPager = viewPager;
        if (this.viewPager == null || this.viewPager.getAdapter() == null) {
            return;
        }
        createPageListener();
        viewPager.addOnPageChangeListener(pageListener);
        // Called by hand so the tab colors match the pager's current page right away.
        pageListener.onPageSelected(viewPager.getCurrentItem());
        int tabsNum = this.viewPager.getAdapter().getCount();
        if (tabsNum == 1) {
            middleDivider.setVisibility(GONE);
            tabs[1].setVisibility(GONE);
        }
        for (int i = 0; i < tabsNum; i++) {
            CharSequence pageTitle = viewPager.getAdapter().getPageTitle(i);
            // The length check keeps adapters with more than two pages from writing past the
            // array; empty titles leave the layout's text unchanged.
            if (!TextUtils.isEmpty(pageTitle) && tabs.length > i) {
                tabs[i].setText(pageTitle);
            }
        }
    }

    private void createPageListener() {
        pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //处理viewpager位置改变,这里不做任何事情
            }

            @Override
            public void onPageSelected(int position) {
                if (!hasValidTabs()) {
                    return;
                }

                updateTabColors(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //处理viewpager滚动状态改变,这里不做任何事情
            }
        };
    }

    private void updateTabColors(int position) {
        TextView selectedTab = getTab(position);
        // 1 - position picks the other tab: 0 gives 1 and 1 gives 0; any other position yields a
        // null tab and returns early.
        TextView unSelectedTab = getTab(1 - position);

        if (selectedTab == null || unSelectedTab == null) {
            return;
        }

        selectedTab.setTextColor(getResources().getColor(AppResources.ColorRes.epassport_pw_text));
        // The selected tab is disabled, so it takes no clicks, and the other tab is re-enabled.
        selectedTab.setEnabled(false);

        unSelectedTab.setTextColor(getResources().getColor(AppResources.ColorRes.epassport_status_bar_color));
        unSelectedTab.setEnabled(true);
    }

    private boolean hasValidTabs() {
        if (viewPager.getAdapter() == null) {
            return false;
        }

        int tabsNum = viewPager.getAdapter().getCount();

        // Page events only recolor the tabs when the adapter has one or two pages, matching the
        // two tab slots.
        return tabsNum > 0 && tabsNum <= 2;
    }

    public void setTabTextColors(@ColorInt int color) {
    }

    public void setSelectedTabIndicatorColor(@ColorInt int color) {
    }
}
