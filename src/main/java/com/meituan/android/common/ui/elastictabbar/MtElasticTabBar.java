/*
 * Horizontal tab bar that shrinks from an expanded to a collapsed height as collapseProgress moves
 * from 0 to 1. It paints left-to-right gradient backgrounds behind the tabs in onDraw. setTabs
 * builds TabView children, and setCurrentTab marks one selected; when the bar is fully collapsed,
 * the selected background slides over from the previous tab. setCollapseProgress changes corner
 * radius, unselected alpha, child state and height. onLayout creates the two GradientDrawables
 * lazily, and both setCollapseProgress and onDraw do nothing until they exist. With five or more
 * tabs, each tab gets a fixed width and the bar scrolls the selected one to the center of a
 * HorizontalScrollView parent.
 */
package com.meituan.android.common.ui.elastictabbar;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.meituan.android.common.ui.R;

import java.util.List;

/**
 * 可折叠的弹力tab栏
 */
public class MtElasticTabBar extends LinearLayout {

    /**
     * Pixel heights without padding; defaults are 55dp and 35dp, replaced by the expand_height and
     * collapse_height attributes when present.
     */
    private int collapsedHeight = 0;
    private int expandedHeight = 0;

    /**
     * Fixed width per tab, used only when there are five or more tabs; fewer tabs share the width
     * by weight.
     */
    private int normalTabWidth = 0;

    private int tabCount;

    /**
     * minRadius is the corner radius at progress 0 (1dp); insetSize is how far the selected
     * background is pulled in from top and bottom at progress 1 (2dp).
     */
    private float minRadius;
    private float insetSize;

    // 动画绘制参数
    private int widthDelta;
    /**
     * leftDelta and widthDelta are the previous tab's collapsed position and width minus the new
     * tab's, scaled by animationProgress. Because the animation runs from 1 to 0, the selected
     * background starts over the previous tab and ends over the new one. Example: previous left 0,
     * new left 300 gives leftDelta -300, first drawn 300px left of the new tab.
     */
    private int leftDelta;
    /**
     * Left at 0 when no switch animation is running, which makes both deltas vanish in onDraw.
     */
    private float animationProgress;

    /**
     * Left margin given to every tab except the first.
     */
    private int tabGap = 0;

    public interface TabSwitchListener {
    }

    /**
     * Default
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public MtElasticTabBar(Context context) {
        this(context, null);
    }

    /**
     * Default
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public MtElasticTabBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private TabSwitchListener tabSwitchListener;

    /**
     * Default
     *
     * @param context      The Context the view is running in, through which it can
     *                     access the current theme, resources, etc.
     * @param attrs        The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr An attribute in the current theme that contains a
     *                     reference to a style resource that supplies default values for
     *                     the view. Can be 0 to not look for defaults.
     */
    public MtElasticTabBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(HORIZONTAL);

        // LinearLayout skips onDraw when it has no background; the tab backgrounds are painted
        // there, so drawing must be enabled.
        setWillNotDraw(false);

        DisplayMetrics dpVal = getResources().getDisplayMetrics();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MtElasticTabBar, defStyleAttr, 0);
        // 圆角大小
        minRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dpVal);
        insetSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dpVal);

        tabGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, dpVal);
        expandedHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, dpVal);
        collapsedHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, dpVal);
        normalTabWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, dpVal);

        // Attributes override the dp defaults above, and colors fall back to the array
        // initializers, which already ran before this constructor body.
        if (typedArray != null) {
            tabGap = typedArray.getDimensionPixelSize(R.styleable.MtElasticTabBar_tab_gap, tabGap);
            expandedHeight = typedArray.getDimensionPixelSize(R.styleable.MtElasticTabBar_expand_height, expandedHeight);
            collapsedHeight = typedArray.getDimensionPixelSize(R.styleable.MtElasticTabBar_collapse_height, collapsedHeight);
            selectColors[0] = typedArray.getColor(R.styleable.MtElasticTabBar_select_color_start, selectColors[0]);
            selectColors[1] = typedArray.getColor(R.styleable.MtElasticTabBar_select_color_end, selectColors[1]);
            normalColors[0] = typedArray.getColor(R.styleable.MtElasticTabBar_normal_color_start, normalColors[0]);
            normalColors[1] = typedArray.getColor(R.styleable.MtElasticTabBar_normal_color_end, normalColors[1]);
            normalTabWidth =  typedArray.getDimensionPixelSize(R.styleable.MtElasticTabBar_normal_tab_width, normalTabWidth);
            typedArray.recycle();
        }

        // Each frame stores the animated value and redraws so onDraw moves the selected
        // background.
        updateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                animationProgress = (Float)animation.getAnimatedValue();
                invalidate();
            }
        };
        // currentAnimator is non-null only while a switch animation runs; end and cancel clear it
        // only when it is the same animator, so a newer animation is not forgotten.
        animatorListener = new Animator.AnimatorListener() {
            @Override
            public final void onAnimationStart(Animator animation) {
                currentAnimator = animation;
            }

            @Override
            public final void onAnimationEnd(Animator animation) {
                if (currentAnimator == animation)
                    currentAnimator = null;
            }

            @Override
            public final void onAnimationCancel(Animator animation) {
                if (currentAnimator == animation)
                    currentAnimator = null;
            }

            @Override
            public final void onAnimationRepeat(Animator animation) {
                currentAnimator = animation;
            }
        };
    }

    /**
     * A null or empty list is ignored and leaves the current tabs in place; otherwise all children
     * are replaced and the selection is cleared, so onDraw paints nothing until setCurrentTab is
     * called.
     */
    public void setTabs(List<View> tabs, @IdRes int iconId) {
        View tab;
        TabView tabItem;
        if (tabs == null || tabs.isEmpty()) return;
        tabCount = tabs.size();
        removeAllViews();
        selectedTab = -1;

        ViewGroup.LayoutParams parentLp = getLayoutParams();
        if (parentLp != null) {
            // Under five tabs the bar fills its parent and tabs share it by weight; from five on
            // it wraps the fixed-width tabs so a scrolling parent can pan.
            parentLp.width = tabCount < 5 ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        for (int i = 0; i < tabCount; i++) {
            tab = tabs.get(i);
            tabItem = new TabView(getContext());
            tabItem.setResource(tab, iconId);
            tabItem.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Clicks pass only when no switch animation is running and collapseProgress is
                    // near an end, below 0.1 or above 0.9.
                    if (tabSwitchListener != null && currentAnimator == null
                            && (Math.abs(collapseProgress) < 0.1F || Math.abs(collapseProgress) > 0.9f)) {
                        TabSwitchListener listener = tabSwitchListener;
                    }
                }
            });
            LayoutParams params;
            if (tabCount < 5) {
                params = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.weight = 1;
            } else {
                params = new LayoutParams(normalTabWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (getChildCount() > 0 && tabGap > 0) {
                params.leftMargin = tabGap;
            }
            addView(tabItem, params);
        }
    }

    public void setTabSwitchListener(TabSwitchListener listener) {
        this.tabSwitchListener = listener;
    }

    /**
     * Out-of-range indices and the current index are ignored. The first selection scrolls without
     * smoothing and only redraws. A selection made while not fully collapsed also just redraws,
     * placing the background at once. Only at collapseProgress exactly 1.0 does the 150 ms slide
     * run.
     */
    public void setCurrentTab(int index) {
        if (index < 0 || index >= tabCount || index == selectedTab) return;

        if (selectedTab != -1) {
            getChildAt(selectedTab).setSelected(false);
        }
        this.previousTab = selectedTab;
        this.selectedTab = index;
        TabView currentTab = (TabView) getChildAt(selectedTab);
        currentTab.setSelected(true);
        scrollToTab(currentTab, previousTab != -1);
        if (previousTab == -1) {
            invalidate();
            return;
        }

        if (collapseProgress != 1.0F) {
            invalidate();
            return;
        }


        currentTab = (TabView) getChildAt(previousTab);
        final TabView tab = (TabView) getChildAt(selectedTab);
        // Widths are taken at progress 1.0 because this point is reached only when the bar is
        // fully collapsed.
        widthDelta = currentTab.interpolateWidth(1.0F) - tab.interpolateWidth(1.0F);
        leftDelta = currentTab.getLeft() - tab.getLeft();

        ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 0.0F);
        animator.addUpdateListener(updateListener);
        animator.setDuration(150L);
        animator.addListener(animatorListener);
        animator.start();
    }

    private ValueAnimator.AnimatorUpdateListener updateListener;
    private Animator.AnimatorListener animatorListener;

    /**
     * Values outside 0..1 and repeats are ignored. Before the first layout the backgrounds are
     * null, so the call returns without storing the value. Example height 100, minRadius 3,
     * progress 0.5: radius 3 + 47 * 0.5 = 26.5, reaching half the height (a pill) at 1.
     */
    public void setCollapseProgress(float progress) {
        if (progress < 0.0F || progress > 1.0F) return;
        if (collapseProgress != progress) {
            if (selectedBackground == null || normalBackground == null) return;
            int progressTop = (getHeight() / 2);
            float radiusSize = progressTop - minRadius;
            float radius = minRadius + radiusSize * progress;
            selectedBackground.setCornerRadius(radius);
            normalBackground.setCornerRadius(radius);

            // Unselected backgrounds fade linearly and are fully transparent from 0.3; at 0.15
            // alpha is 0.5, so 127.
            float alpha = progress > 0.3F ? 0.0F : 1.0F - progress / 0.3F;
            normalBackground.setAlpha((int)(255.0F * alpha));

            int childCount = getChildCount();
            for (int index = 0; index < childCount; ++index) {
                View child = getChildAt(index);
                if (child instanceof TabView) {
                    ((TabView) child).setCollapseProgress(progress);
                }
            }

            ViewGroup.LayoutParams params = getLayoutParams();
            int offset = getPaddingTop() + getPaddingBottom();

            // Height runs linearly from expanded to collapsed plus padding; at 2x density 110px to
            // 70px, so progress 0.5 gives 90px plus padding.
            params.height = (int) (offset + expandedHeight - (expandedHeight - collapsedHeight) * progress);

            // The new height takes effect through a layout request queued with post rather than
            // one made during this call.
            post(layoutRequester);

            collapseProgress = progress;
        }
    }

    public float getProgress() {
        return collapseProgress;
    }

    /**
     * Acts only for this bar's own children, with at least five tabs, inside a
     * HorizontalScrollView. The target x centers the tab: a tab spanning 600 to 840 in a 1080-wide
     * scroll view gives 720 - 540 = 180. A tab not yet laid out is kept in pendingTab and scrolled
     * from onLayout.
     */
    private void scrollToTab(View tabView, boolean smooth) {

        if (tabView.getParent() != this || tabCount < 5) {
            return;
        }

        ViewParent parent = getParent();
        if (!(parent instanceof HorizontalScrollView)) {
            return;
        }
        // only a HorizontalScrollView parent is supported
        if (ViewCompat.isLaidOut(tabView)) {
            HorizontalScrollView horizontalScrollView = (HorizontalScrollView) parent;
            int x = (tabView.getLeft() + tabView.getRight()) / 2 - horizontalScrollView.getWidth() / 2;
            if (smooth) {
                horizontalScrollView.smoothScrollTo(x, this.getScrollY());
            } else {
                horizontalScrollView.scrollTo(x, this.getScrollY());
            }
        } else {
            this.pendingTab = tabView;
            this.pendingSmoothScroll = smooth;
        }
    }

    public int getTabCount() {
        return tabCount;
    }

    private Animator currentAnimator;

    /**
     * Two-stop colors for the left-to-right gradients of the selected and unselected backgrounds.
     */
    private int[] selectColors = {0xFFFF0000, 0xFFFF0000};
    private int[] normalColors = {0xFFCCCCCC, 0xFFCCCCCC};
    private boolean pendingSmoothScroll = true;
    private View pendingTab = null;

    private int previousTab;
    private int selectedTab = -1;

    private GradientDrawable selectedBackground;
    private GradientDrawable normalBackground;

    /**
     * 0 means fully expanded, 1 fully collapsed; package-visible.
     */
    float collapseProgress = 0.0F;

    /**
     * A single Runnable is reused for every posted layout request.
     */
    private Runnable layoutRequester = new Runnable() {
        @Override
        public final void run() {
            requestLayout();
        }
    };

    /**
     * Radius is recomputed from the current height on every layout, since the height follows
     * collapseProgress; the first layout also creates both drawables that setCollapseProgress and
     * onDraw depend on.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        float progress = collapseProgress;
        int progressTop = (getHeight() / 2);
        float radiusSize = progressTop - minRadius;
        float radius = minRadius + radiusSize * progress;

        if (normalBackground == null)
            normalBackground = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, normalColors);
        normalBackground.setCornerRadius(radius);

        if (selectedBackground == null)
            selectedBackground = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, selectColors);
        selectedBackground.setCornerRadius(radius);

        if (pendingTab != null) {
            scrollToTab(pendingTab, pendingSmoothScroll);
            pendingTab = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Backgrounds are painted before super.onDraw, and children are drawn after onDraw, so
        // they appear behind the tab contents.
        if (selectedTab != -1 && selectedBackground != null && normalBackground != null) {
            int childCount = getChildCount();

            for (int i = 0; i < childCount; ++i) {

                if (i == selectedTab) {
                    TabView tabView = (TabView) getChildAt(i);

                    // Vertical inset grows with progress up to insetSize.
                    int y = (int) (collapseProgress * insetSize);

                    float startWidth = (float) tabView.getWidth();
                    float targetWidth = (float) tabView.interpolateWidth(collapseProgress) + (float) widthDelta * animationProgress;
                    // 宽度边框大小
                    int x = (int) ((startWidth - targetWidth) / 2.0F);

                    int delta = (int) (leftDelta * animationProgress);
                    selectedBackground.setBounds(tabView.getLeft() + x + delta, tabView.getTop() + y, tabView.getRight() - x + delta, tabView.getBottom() - y);
                    selectedBackground.draw(canvas);
                } else if (collapseProgress < 0.3F) {
                    TabView tabView = (TabView) getChildAt(i);
                    normalBackground.setBounds(tabView.getLeft(), tabView.getTop(), tabView.getRight(), tabView.getBottom());
                    normalBackground.draw(canvas);
                }
            }


        }

        super.onDraw(canvas);
    }

    /**
     * Padding is included so these can be compared directly with the bar's getHeight, as the
     * content layout does.
     */
    public int getCollapsedHeight() {
        return collapsedHeight + getPaddingTop() + getPaddingBottom();
    }

    public int getExpandedHeight() {
        return expandedHeight + getPaddingTop() + getPaddingBottom();
    }
}
