/*
 * A horizontal tab bar that scrolls and follows a ViewPager. setViewPager builds one tab per
 * adapter page inside a SlidingTabStrip child and puts a PageChangeListener on the pager. As the
 * pager scrolls, that listener updates the strip's indicator, scrolls the bar so the current tab
 * sits near the left edge, recolors TextView tabs and passes each event on to an optional outside
 * listener. A tab click goes the other way: TabClickListener finds the clicked child's index and
 * makes that page current. The style setters write into the strip's fields and redraw it, but
 * setCustomTabView only takes effect on the next setViewPager call.
 */
package com.meituan.android.base.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import com.meituan.android.common.ui.ResourceIds;

public class SlidingTabLayout extends HorizontalScrollView
{
    /**
     * Checked by TabClickListener; while false, tab clicks do nothing.
     */
    private boolean tabClickEnabled = true;
    /**
     * The scroll view's only child, holding one tab per page in adapter order, so a child index
     * equals a page index.
     */
    private final SlidingTabStrip tabStrip;
    /**
     * Text colors for unselected and selected TextView tabs, read from XML attributes; both
     * default to the same color resource.
     */
    private int textColorNormal;
    private int textColorSelected;
    /**
     * Outside listener that receives every pager event forwarded by PageChangeListener, which
     * occupies the pager's own listener slot.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Gap kept to the left of the tab being scrolled to.
     */
    private int scrollOffset;
    private ViewPager viewPager;
    /**
     * Layout resource for custom tabs; 0 means plain TextView tabs are built instead.
     */
    private int customTabLayoutId;
    /**
     * Id of the TextView inside the custom layout that receives the page title.
     */
    private int customTabTextId;

    public SlidingTabLayout(Context context)
    {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.SlidingTabLayout);
        textColorNormal = typedArray.getColor(ResourceIds.Styleable.SlidingTabLayout_textViewDefaultColor, getResources().getColor(ResourceIds.ColorRes.commonui_black2));
        textColorSelected = typedArray.getColor(ResourceIds.Styleable.SlidingTabLayout_textViewFocusColor, getResources().getColor(ResourceIds.ColorRes.commonui_black2));
        // The TypedArray must be recycled once both colors are read.
        typedArray.recycle();
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        // 24dp in pixels
        scrollOffset = (int)(getResources().getDisplayMetrics().density * 24.0F);
        tabStrip = new SlidingTabStrip(context);
        // The strip takes MATCH_PARENT width and WRAP_CONTENT height. Because fill
        // viewport is on, it is stretched to the view's width when the tabs are narrower.
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Scrolls so that tab tabIndex, shifted right by offsetPixels pixels, sits scrollOffset from the
     * left edge. Indexes outside the strip are ignored.
     */
    private void scrollToTab(int tabIndex, int offsetPixels)
    {
        int tabStripChildCount = tabStrip.getChildCount();
        if ((tabStripChildCount == 0) || (tabIndex < 0) || (tabIndex >= tabStripChildCount))
            return;
        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null)
        {
            int targetScrollX = selectedChild.getLeft() + offsetPixels;
            // Only tab 0 with no offset scrolls flush to 0; any other target keeps the gap, e.g. a
            // tab at left 300 with scrollOffset 72 (24dp at density 3) scrolls to 228.
            if ((tabIndex > 0) || (offsetPixels > 0))
                targetScrollX -= scrollOffset;
            scrollTo(targetScrollX, 0);
        }
    }

    public void setBottomBorderThickness(int thickness)
    {
        tabStrip.bottomBorderThickness = thickness;
        tabStrip.invalidate();
    }

    /**
     * A custom colorizer replaces the default colors until setDividerColors or
     * setSelectedIndicatorColors set it back to null.
     */
    public void setCustomTabColorizer(TabColorizer tabColorizer)
    {
        tabStrip.customTabColorizer = tabColorizer;
        tabStrip.invalidate();
    }

    /**
     * Only stored here; tabs are inflated from it in setViewPager, so call this first.
     */
    public void setCustomTabView(int layoutResId, int textViewId)
    {
        customTabLayoutId = layoutResId;
        customTabTextId = textViewId;
    }

    public void setDividerColors(int... colors)
    {
        tabStrip.customTabColorizer = null;
        tabStrip.defaultTabColorizer.dividerColors = colors;
        tabStrip.invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener)
    {
        pageChangeListener = listener;
    }

    public void setSelectedIndicatorColors(int... colors)
    {
        tabStrip.customTabColorizer = null;
        tabStrip.defaultTabColorizer.indicatorColors = colors;
        tabStrip.invalidate();
    }

    public void setSelectedIndicatorThickness(int thickness)
    {
        tabStrip.selectedIndicatorThickness = thickness;
        tabStrip.invalidate();
    }

    /**
     * Rebuilds every tab from the pager's adapter, which must not be null. Passing null only
     * clears the tabs. A custom layout must either contain a TextView with customTabTextId or be a
     * TextView itself, because the title is set on that view.
     */
    public void setViewPager(ViewPager pager)
    {
        // Removing the old tabs first keeps repeated calls from stacking duplicate tabs.
        tabStrip.removeAllViews();
        viewPager = pager;
        if (pager != null)
        {
            // This takes the pager's single listener slot, which is why outside listeners go
            // through setOnPageChangeListener on this class.
            pager.setOnPageChangeListener(new PageChangeListener());
            PagerAdapter adapter = viewPager.getAdapter();
            TabClickListener tabClickListener = new TabClickListener();
            for (int i = 0; i < adapter.getCount(); i++)
            {
                TextView textView = null;
                View tabView = null;
                if (customTabLayoutId != 0)
                {
                    // Inflated against the strip for its layout params but not attached, since
                    // addView below attaches it.
                    tabView = LayoutInflater.from(getContext()).inflate(customTabLayoutId, tabStrip, false);
                    textView = (TextView)tabView.findViewById(customTabTextId);
                }

                int padding;
                // Runs when no custom layout is set, giving a bold, centered 12sp TextView.
                if (tabView == null)
                {
                    tabView = new TextView(getContext());
                    ((TextView)tabView).setGravity(Gravity.CENTER);
                    ((TextView)tabView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
                    ((TextView)tabView).setTypeface(Typeface.DEFAULT_BOLD);
                    // selectableItemBackground needs API 11 and setAllCaps needs API 14.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    {
                        TypedValue outValue = new TypedValue();
                        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                        tabView.setBackgroundResource(outValue.resourceId);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                        ((TextView)tabView).setAllCaps(true);
                    // 16dp padding on every side, e.g. 32px at density 2.
                    padding = (int)(getResources().getDisplayMetrics().density * 16.0F);
                    ((TextView)tabView).setPadding(padding, padding, padding, padding);
                }

                // Covers default tabs and a custom root that is itself the TextView.
                if ((textView == null) && (TextView.class.isInstance(tabView)))
                    textView = (TextView)tabView;

                // Only the current page's tab is marked selected, and only while the tabs are
                // built.
                if (i == viewPager.getCurrentItem())
                    tabView.setSelected(true);

                textView.setText(adapter.getPageTitle(i));
                // One listener serves all tabs and tells them apart by view identity.
                tabView.setOnClickListener(tabClickListener);
                tabStrip.addView(tabView);
            }
        }
    }

    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Brings the current page's tab into view once the bar is shown.
        if (viewPager != null)
            scrollToTab(viewPager.getCurrentItem(), 0);
    }

    /**
     * Supplies the indicator and divider color for each tab position, in place of the strip's
     * default colors.
     */
    public static abstract interface TabColorizer
    {
        public abstract int getIndicatorColor(int position);

        public abstract int getDividerColor(int position);
    }

    final class TabClickListener
            implements View.OnClickListener
    {
        private TabClickListener()
        {
        }

        public final void onClick(View v)
        {
            // Linear search for the clicked view's index, which is the page to show. A view that
            // is not in the strip changes nothing.
            if (tabClickEnabled)
                for (int i = 0; ; i++)
                    if (i >= tabStrip.getChildCount())
                        break;
                    else if (v == tabStrip.getChildAt(i))
                    {
                        viewPager.setCurrentItem(i);
                        return;
                    }
        }
    }


    final class PageChangeListener
            implements ViewPager.OnPageChangeListener
    {
        /**
         * Latest state from onPageScrollStateChanged, read by onPageSelected.
         */
        private int scrollState;

        private PageChangeListener()
        {
        }

        public final void onPageScrollStateChanged(int state)
        {
            scrollState = state;
            if (pageChangeListener != null)
                pageChangeListener.onPageScrollStateChanged(state);
        }

        /**
         * positionOffset is the fraction (0 to 1) of the way toward the next page, turned into pixels
         * of the current tab's width. For example, 0.5 of a 200px tab scrolls 100px further. For
         * positions outside the strip, the listener is not called either.
         */
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
            int tabStripChildCount = tabStrip.getChildCount();
            // With no tabs or a position outside the strip, nothing moves and nothing is
            // forwarded.
            if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount))
                return;
            // The strip gets the fraction so it can place the indicator between two tabs.
            tabStrip.onViewPagerPageChanged(position, positionOffset);
            View selectedTitle = tabStrip.getChildAt(position);
            int extraOffset = selectedTitle != null ? (int)(selectedTitle.getWidth() * positionOffset) : 0;
            scrollToTab(position, extraOffset);
            if (pageChangeListener != null)
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            // highlight the text of the current tab
            for (int k = 0; k < tabStrip.getChildCount(); k++)
            {
                View child = tabStrip.getChildAt(k);
                // Custom tab roots that are not TextViews keep their own colors.
                if (!(child instanceof TextView))
                    continue;
                TextView textView = (TextView)child;
                if (k == position)
                {
                    textView.setTextColor(textColorSelected);
                    continue;
                }
                textView.setTextColor(textColorNormal);
            }
        }

        public final void onPageSelected(int position)
        {
            // Runs only while the pager is idle. During dragging or settling,
            // onPageScrolled already moves the indicator and the scroll.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE)
            {
                tabStrip.onViewPagerPageChanged(position, 0.0F);
                scrollToTab(position, 0);
            }
            if (pageChangeListener != null)
                pageChangeListener.onPageSelected(position);
        }
    }
}
