/*
 * A ViewPager whose height is that of its tallest child page and whose swiping can be switched
 * off. onMeasure measures once as usual, then measures each child with an unspecified height to
 * find the tallest, then measures again with that exact height. Both touch methods hand events to
 * ViewPager only while paging is enabled.
 */
package com.meituan.android.base.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class WrapContentHeightViewPager extends ViewPager
{
    /**
     * While false, swipes are neither intercepted nor handled, but setCurrentItem still changes
     * pages.
     */
    private boolean pagingEnabled = true;

    public WrapContentHeightViewPager(Context context)
    {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int maxChildHeight = 0;
        // Only children the pager currently holds are measured; with none, the height becomes 0.
        for (int j = 0; ; j++)
        {
            if (j >= getChildCount())
            {
                // exact height of the tallest child
                super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(maxChildHeight, View.MeasureSpec.EXACTLY));
                return;
            }
            View child = getChildAt(j);
            // An UNSPECIFIED height lets each child report its natural height.
            child.measure(widthMeasureSpec, android.view.View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int childHeight = child.getMeasuredHeight();
            if (childHeight <= maxChildHeight)
                continue;
            maxChildHeight = childHeight;
        }
    }

    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        boolean result;
        if (pagingEnabled)
            result = super.onInterceptTouchEvent(ev);
        else
            result = false;
        return result;
    }

    public boolean onTouchEvent(MotionEvent ev)
    {
        boolean result;
        if (pagingEnabled)
            result = super.onTouchEvent(ev);
        else
            result = false;
        return result;
    }

    public void setPagingEnabled(boolean enabled)
    {
        pagingEnabled = enabled;
    }
}
