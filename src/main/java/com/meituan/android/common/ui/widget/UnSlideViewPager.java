/*
 * ViewPager whose swipe paging can be turned off: when slidingEnabled is false, both touch hooks
 * return false without calling the superclass, so the pager neither intercepts nor handles
 * touches.
 */
package com.meituan.android.common.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止滑动的ViewPager
 */
public class UnSlideViewPager extends ViewPager {

    private boolean slidingEnabled = true;

    public UnSlideViewPager(Context context) {
        super(context);
    }

    public UnSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Because && short-circuits, the superclass never sees the event while sliding is
        // disabled.
        return slidingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return slidingEnabled && super.onInterceptTouchEvent(ev);
    }

    /**
     * Takes effect from the next touch event.
     */
    public void setSlidingEnabled(boolean slidingEnabled) {
        this.slidingEnabled = slidingEnabled;
    }
}
