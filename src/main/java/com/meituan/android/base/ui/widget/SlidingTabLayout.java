package com.meituan.android.base.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import com.meituan.android.common.ui.ResourceIds;

/**
 * Horizontally scrolling row of tabs bound to a ViewPager. The tabs are children of one
 * SlidingTabStrip, and the indicator, the scroll position and the text colors follow the pager's
 * page events.
 */
public class SlidingTabLayout extends HorizontalScrollView
{
    private boolean tabClickEnabled = true;
    private final SlidingTabStrip tabStrip;
    private int textColorNormal;
    private int textColorSelected;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int scrollOffset;
    private ViewPager viewPager;
    private int customTabLayoutId;
    private int customTabTextId;

    public SlidingTabLayout(Context paramContext)
    {
        this(paramContext, null);
    }

    public SlidingTabLayout(Context paramContext, AttributeSet paramAttributeSet)
    {
        this(paramContext, paramAttributeSet, 0);
    }

    public SlidingTabLayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
    {
        super(paramContext, paramAttributeSet, paramInt);
        TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, ResourceIds.Styleable.SlidingTabLayout);
        // Both colors fall back to the same resource color, so without these attributes the
        // selected and normal tabs look alike.
        textColorNormal = localTypedArray.getColor(ResourceIds.Styleable.SlidingTabLayout_textViewDefaultColor, getResources().getColor(ResourceIds.ColorRes.commonui_black2));
        textColorSelected = localTypedArray.getColor(ResourceIds.Styleable.SlidingTabLayout_textViewFocusColor, getResources().getColor(ResourceIds.ColorRes.commonui_black2));
        localTypedArray.recycle();
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        // 24dp in pixels
        scrollOffset = (int)(getResources().getDisplayMetrics().density * 24.0F);
        tabStrip = new SlidingTabStrip(paramContext);
        // The strip takes MATCH_PARENT width (-1) and WRAP_CONTENT height (-2). Because fill
        // viewport is on, it is stretched to the view's width when the tabs are narrower.
        addView(tabStrip, -1, -2);
    }

    /**
     * Scrolls so that tab paramInt1, shifted right by paramInt2 pixels, sits scrollOffset from the
     * left edge. Indexes outside the strip are ignored.
     */
    private void scrollToTab(int paramInt1, int paramInt2)
    {
        int i = tabStrip.getChildCount();
        if ((i == 0) || (paramInt1 < 0) || (paramInt1 >= i))
            return;
        View localView = tabStrip.getChildAt(paramInt1);
        if (localView != null)
        {
            int j = localView.getLeft() + paramInt2;
            // Only the resting first position (index 0, offset 0) skips the offset, so the strip
            // can rest flush at its start. At density 2 with a tab left of 300 and an offset of
            // 50, this scrolls to 300 + 50 - 48 = 302.
            if ((paramInt1 > 0) || (paramInt2 > 0))
                j -= scrollOffset;
            scrollTo(j, 0);
        }
    }

    public void setBottomBorderThickness(int paramInt)
    {
        tabStrip.bottomBorderThickness = paramInt;
        tabStrip.invalidate();
    }

    public void setCustomTabColorizer(TabColorizer paramTabColorizer)
    {
        tabStrip.customTabColorizer = paramTabColorizer;
        tabStrip.invalidate();
    }

    public void setCustomTabView(int paramInt1, int paramInt2)
    {
        customTabLayoutId = paramInt1;
        customTabTextId = paramInt2;
    }

    /**
     * Setting divider or indicator colors drops any custom colorizer, so the default colorizer
     * with these colors takes effect.
     */
    public void setDividerColors(int... paramArrayOfInt)
    {
        tabStrip.customTabColorizer = null;
        tabStrip.defaultTabColorizer.dividerColors = paramArrayOfInt;
        tabStrip.invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener paramOnPageChangeListener)
    {
        pageChangeListener = paramOnPageChangeListener;
    }

    public void setSelectedIndicatorColors(int... paramArrayOfInt)
    {
        tabStrip.customTabColorizer = null;
        tabStrip.defaultTabColorizer.indicatorColors = paramArrayOfInt;
        tabStrip.invalidate();
    }

    public void setSelectedIndicatorThickness(int paramInt)
    {
        tabStrip.selectedIndicatorThickness = paramInt;
        tabStrip.invalidate();
    }

    /**
     * Tabs are built only here, so a later setCustomTabView or adapter change shows up only after
     * another call. A null pager leaves the strip empty.
     */
    public void setViewPager(ViewPager paramViewPager)
    {
        tabStrip.removeAllViews();
        viewPager = paramViewPager;
        if (paramViewPager != null)
        {
            // This replaces any listener already set on the pager. Other listeners belong in
            // setOnPageChangeListener, which receives every event forwarded.
            paramViewPager.setOnPageChangeListener(new PageChangeListener());
            PagerAdapter localPagerAdapter = viewPager.getAdapter();
            TabClickListener localTabClickListener = new TabClickListener();
            for (int i = 0; i < localPagerAdapter.getCount(); i++)
            {
                TextView textView = null;
                View localObject = null;
                if (customTabLayoutId != 0)
                {
                    // The strip is passed only for layout params; the view is added at the end of
                    // the loop.
                    localObject = LayoutInflater.from(getContext()).inflate(customTabLayoutId, tabStrip, false);
                    textView = (TextView)((View)localObject).findViewById(customTabTextId);
                }

                int j;
                if (localObject == null)
                {
                    localObject = new TextView(getContext());
                    ((TextView)localObject).setGravity(17);
                    ((TextView)localObject).setTextSize(2, 12.0F);
                    ((TextView)localObject).setTypeface(Typeface.DEFAULT_BOLD);
                    // selectableItemBackground needs API 11 and setAllCaps needs API 14. Gravity
                    // 17 is CENTER and text size unit 2 is sp.
                    if (Build.VERSION.SDK_INT >= 11)
                    {
                        TypedValue localTypedValue = new TypedValue();
                        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, localTypedValue, true);
                        ((View)localObject).setBackgroundResource(localTypedValue.resourceId);
                    }
                    if (Build.VERSION.SDK_INT >= 14)
                        ((TextView)localObject).setAllCaps(true);
                    // 16dp of padding on every side, e.g. 32px at density 2.
                    j = (int)(getResources().getDisplayMetrics().density * 16.0F);
                    ((TextView)localObject).setPadding(j, j, j, j);
                }

                // A custom view that is itself a TextView is used for the title when no child with
                // customTabTextId was found.
                if ((textView == null) && (TextView.class.isInstance(localObject)))
                    textView = (TextView)localObject;

                // The selected state is set only when the tabs are built. Page changes later
                // update the text colors.
                if (i == viewPager.getCurrentItem())
                    ((View)localObject).setSelected(true);

                textView.setText(localPagerAdapter.getPageTitle(i));
                ((View)localObject).setOnClickListener(localTabClickListener);
                tabStrip.addView((View)localObject);
            }
        }
    }

    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        if (viewPager != null)
            scrollToTab(viewPager.getCurrentItem(), 0);
    }

    public static abstract interface TabColorizer
    {
        public abstract int getIndicatorColor(int paramInt);

        public abstract int getDividerColor(int paramInt);
    }

    /**
     * Maps a clicked tab to its index in the strip and moves the pager there. Nothing happens
     * while tabClickEnabled is false.
     */
    final class TabClickListener
            implements View.OnClickListener
    {
        private TabClickListener()
        {
        }

        public final void onClick(View paramView)
        {
            if (tabClickEnabled)
                for (int i = 0; ; i++)
                    if (i >= tabStrip.getChildCount())
                        break;
                    else if (paramView == tabStrip.getChildAt(i))
                    {
                        viewPager.setCurrentItem(i);
                        return;
                    }
        }
    }


    /**
     * Moves the indicator and the scroll position with the pager, then forwards each event to
     * pageChangeListener if one is set.
     */
    final class PageChangeListener
            implements ViewPager.OnPageChangeListener
    {
        private int scrollState;

        private PageChangeListener()
        {
        }

        public final void onPageScrollStateChanged(int paramInt)
        {
            scrollState = paramInt;
            if (pageChangeListener != null)
                pageChangeListener.onPageScrollStateChanged(paramInt);
        }

        /**
         * paramFloat is the fraction (0 to 1) of the way toward the next page, turned into pixels
         * of the current tab's width. For example, 0.5 of a 200px tab scrolls 100px further. For
         * positions outside the strip, the listener is not called either.
         */
        public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
        {
            int i = tabStrip.getChildCount();
            if ((i == 0) || (paramInt1 < 0) || (paramInt1 >= i))
                return;
            tabStrip.onViewPagerPageChanged(paramInt1, paramFloat);
            View localView = tabStrip.getChildAt(paramInt1);
            int j = localView != null ? (int)(localView.getWidth() * paramFloat) : 0;
            scrollToTab(paramInt1, j);
            if (pageChangeListener != null)
                pageChangeListener.onPageScrolled(paramInt1, paramFloat, paramInt2);
            // highlight the text of the current tab
            for (int k = 0; k < tabStrip.getChildCount(); k++)
            {
                View localObject = tabStrip.getChildAt(k);
                // Only direct TextView children are recolored, so custom tab views of other types
                // keep their own colors.
                if (!(localObject instanceof TextView))
                    continue;
                TextView localTextView = (TextView)localObject;
                if (k == paramInt1)
                {
                    localTextView.setTextColor(textColorSelected);
                    continue;
                }
                localTextView.setTextColor(textColorNormal);
            }
        }

        public final void onPageSelected(int paramInt)
        {
            // Runs only while the pager is idle (state 0). During dragging or settling,
            // onPageScrolled already moves the indicator and the scroll.
            if (scrollState == 0)
            {
                tabStrip.onViewPagerPageChanged(paramInt, 0.0F);
                scrollToTab(paramInt, 0);
            }
            if (pageChangeListener != null)
                pageChangeListener.onPageSelected(paramInt);
        }
    }
}
