package com.meituan.android.base.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * ViewPager whose height matches its tallest child, with swiping that can be switched off.
 */
public class WrapContentHeightViewPager extends ViewPager
{
    private boolean pagingEnabled = true;

    public WrapContentHeightViewPager(Context paramContext)
    {
        super(paramContext);
    }

    public WrapContentHeightViewPager(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
    }

    public void onMeasure(int paramInt1, int paramInt2)
    {
        // The first pass lets ViewPager add its page children before they are measured below.
        super.onMeasure(paramInt1, paramInt2);
        int i = 0;
        for (int j = 0; ; j++)
        {
            if (j >= getChildCount())
            {
                // exact height of the tallest child
                super.onMeasure(paramInt1, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.EXACTLY));
                return;
            }
            View localView = getChildAt(j);
            // An UNSPECIFIED height lets each child report its natural height.
            localView.measure(paramInt1, android.view.View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int k = localView.getMeasuredHeight();
            if (k <= i)
                continue;
            i = k;
        }
    }

    public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
    {
        boolean result;
        // With paging off, touches are neither intercepted nor consumed, so children still receive
        // them but swipes never change the page.
        if (pagingEnabled)
            result = super.onInterceptTouchEvent(paramMotionEvent);
        else
            result = false;
        return result;
    }

    public boolean onTouchEvent(MotionEvent paramMotionEvent)
    {
        boolean result;
        if (pagingEnabled)
            result = super.onTouchEvent(paramMotionEvent);
        else
            result = false;
        return result;
    }

    public void setPagingEnabled(boolean paramBoolean)
    {
        pagingEnabled = paramBoolean;
    }
}
