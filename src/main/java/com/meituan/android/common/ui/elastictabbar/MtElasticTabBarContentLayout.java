/*
 * Vertical LinearLayout that acts as a nested-scrolling parent and turns vertical scrolling of a
 * RecyclerView into collapse progress on an MtElasticTabBar. setup must supply both views first.
 * onNestedPreScroll returns early without them, but onStopNestedScroll reads the tab bar directly.
 * While the list's first item is at the top, upward scrolls are consumed to collapse the bar and
 * downward scrolls expand it. When the gesture stops, the bar animates to the nearer end. A fling
 * that reaches the top of the list expands it fully.
 */
package com.meituan.android.common.ui.elastictabbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class MtElasticTabBarContentLayout extends LinearLayout implements NestedScrollingParent {

    private MtElasticTabBar tabBar;

    private RecyclerView contentList;

    /**
     * Every call adds another scroll listener to the list.
     */
    public void setup(MtElasticTabBar tabBar, RecyclerView contentList) {
        this.tabBar = tabBar;
        this.contentList = contentList;

        if (contentList != null) {
            contentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                // True only while the list is in the settling state, i.e. moving on its own after
                // a fling.
                private boolean isSettling = false;

                @Override
                public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        isSettling = true;
                    }else{
                        isSettling = false;
                    }
                }

                @Override
                public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (dy < 0) {
                        // 当前是向下滑动
                        if(!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)){
                            return;
                        }

                        // Position 0 fully visible with the first child's top at 0 means the list
                        // sits exactly at its top.
                        int pos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                        View firstChild = recyclerView.getChildAt(0);
                        // 只有惯性滑动时才生效
                        if (isSettling && pos == 0 && firstChild != null && firstChild.getTop() == 0) {
                            tabBar.setCollapseProgress(0.0f);
                        }
                    }
                }
            });
        }
    }

    /**
     * Backwards-compatible {@link #MtElasticTabBarContentLayout(Context, AttributeSet, int)} (Context, AttributeSet, int)} with default style.
     *
     * @param context  Context in which this is running, such as an {@link android.app.Activity}.
     * @param attrs    Attributes from the XML layout inflation.
     * @param defStyle Default style to apply to this LinearLayout. Use 0 for none.
     */
    public MtElasticTabBarContentLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    /**
     * Backwards compatible {@link #MtElasticTabBarContentLayout(Context, AttributeSet)} (Context, AttributeSet)} with style.
     *
     * @param context Context in which this is running, such as an {@link android.app.Activity}.
     * @param attrs   Attributes from the XML layout inflation.
     */
    public MtElasticTabBarContentLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Backwards compatible default.
     *
     * @param context Context in which this is running, such as an {@link android.app.Activity}.
     */
    public MtElasticTabBarContentLayout(@NonNull Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * Any gesture that includes the vertical axis is accepted; purely horizontal ones are refused.
     */
    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onStopNestedScroll(View target) {
        float progress = tabBar.getProgress();
        // Snaps to 0 below 0.5 and to 1 from 0.5 up, e.g. 0.7 gives a delta of +0.3 and animates
        // toward 1.
        float finalDeltaProgress = (progress < 0.5f ? 0.0f : 1.0f) - progress;
        if (Math.abs(finalDeltaProgress) > 0.0f) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, Math.abs(finalDeltaProgress));
            final float delta = finalDeltaProgress;
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public final void onAnimationUpdate(ValueAnimator animator) {
                    // The animated value is added and then clamped. From 0.3 the bar reaches 0 at
                    // the end of the 500 ms.
                    float v = (Float) animator.getAnimatedValue();

                    if (delta >= 0f) {
                        // progress is captured once, so each frame sets an absolute value progress
                        // plus v, clamped to the 0..1 range.
                        tabBar.setCollapseProgress((progress + v) > 1.0f ? 1.0f : progress + v);
                    } else {
                        tabBar.setCollapseProgress((progress - v) < 0.0f ? 0.0f : progress - v);
                    }
                }
            });
            valueAnimator.setDuration(500L);
            valueAnimator.start();
        }
        super.onStopNestedScroll(target);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(target, velocityX, velocityY);
    }

    /**
     * Adjusts the bar only for a LinearLayoutManager list whose first visible item, even partly
     * shown, is position 0.
     */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (tabBar == null || contentList == null
                || contentList.getLayoutManager() == null) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = this.contentList.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        if (firstVisibleItemPosition != 0) {
            return;
        }

        if (Math.abs(dy) <= 0) {
            return;
        }

        // 获取列表第一个项
        View firstItemView = contentList.getChildAt(0);
        if(firstItemView == null){
            return;
        }

        // Heights include padding. Example expanded 130, collapsed 90, current 110: range 40,
        // afterHeight 20 still to collapse, needAddHeight 20 already collapsed. dy 8 gives (8 +
        // 20) / 40 = 0.7 and consumes 8. dy 25 collapses fully, consumes 20 and leaves 5 to the
        // list.
        if (dy > 0) {
            // dy > 0 列表向上滑动
            if (tabBar.getProgress() == 1.0f) {
                return;
            }

            // 可扩展区域总高度
            int expandedHeight = tabBar.getExpandedHeight() - tabBar.getCollapsedHeight();
            int afterHeight = tabBar.getHeight() - tabBar.getCollapsedHeight();
            int needAddHeight = tabBar.getExpandedHeight() - tabBar.getHeight();

            if (afterHeight <= dy) {
                // 当前滑动一次就进入进入完成状态
                tabBar.setCollapseProgress(1.0f);
                consumed[1] = afterHeight;
                return;
            } else {
                tabBar.setCollapseProgress((dy + needAddHeight) / (expandedHeight * 1.0f));
                consumed[1] = dy;
            }
        } else if (dy < 0 && firstItemView.getTop() == 0) {
            // dy < 0 列表向下滑动
            if (tabBar.getProgress() == 0.0f
            ) {
                return;
            }
            int expandedHeight = tabBar.getExpandedHeight() - tabBar.getCollapsedHeight();
            int needAddHeight = tabBar.getExpandedHeight() - tabBar.getHeight();
            int afterHeight = tabBar.getHeight() - tabBar.getCollapsedHeight();
            // With the same heights, dy -8: 20 > 8 gives 1 - (20 + 8) / 40 = 0.3, a height of 118.
            // dy -25 expands fully and consumes only the 20 pixels that were left.
            if (needAddHeight > -dy) {
                tabBar.setCollapseProgress(1 - (afterHeight + -dy) / ((float) expandedHeight));
                consumed[1] = dy;
            } else {
                tabBar.setCollapseProgress(0.0f);
                consumed[1] = -needAddHeight;
            }
        }
    }
}
