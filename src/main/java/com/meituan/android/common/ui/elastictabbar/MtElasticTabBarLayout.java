/*
 * A horizontal scroll container that changes only how its child's width is measured. When
 * matchHorizontal is set, the child is measured as MATCH_PARENT against the container's width
 * minus padding, margins and used width, so it fills the visible area. Otherwise the child gets an
 * UNSPECIFIED width spec and may grow wider than the viewport, which is what lets it scroll.
 * Height is measured the same way in both modes.
 */
package com.meituan.android.common.ui.elastictabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

public class MtElasticTabBarLayout extends HorizontalScrollView {
    private boolean matchHorizontal = false;

    public MtElasticTabBarLayout(Context context) {
        super(context);
    }

    public MtElasticTabBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MtElasticTabBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only stores the flag; it has no effect until the next measure pass, since this setter
     * requests no layout.
     */
    public void setMatchHorizontal(boolean matchHorizontal) {
        this.matchHorizontal = matchHorizontal;
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
            int parentHeightMeasureSpec, int heightUsed) {

        // The MarginLayoutParams casts below need the child to carry margin-capable params, or
        // they throw ClassCastException.
        ViewGroup.LayoutParams lp = (ViewGroup.LayoutParams) child.getLayoutParams();

        int childWidthMeasureSpec;
        int childHeightMeasureSpec;

        if (matchHorizontal) {
            childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                    getPaddingLeft() + getPaddingRight() + ((MarginLayoutParams) lp).leftMargin
                            + ((MarginLayoutParams) lp).rightMargin + widthUsed,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec,
                    getPaddingTop() + getPaddingBottom() + ((MarginLayoutParams) lp).topMargin
                            + ((MarginLayoutParams) lp).bottomMargin + heightUsed,
                    lp.height);
        } else {
            // Under UNSPECIFIED mode the child may report any width, so a row of tabs keeps its
            // natural width.
            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    ((MarginLayoutParams) lp).leftMargin + ((MarginLayoutParams) lp).rightMargin,
                    MeasureSpec.UNSPECIFIED);
            childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec,
                    getPaddingTop() + getPaddingBottom() + ((MarginLayoutParams) lp).topMargin
                            + ((MarginLayoutParams) lp).bottomMargin + heightUsed,
                    lp.height);
        }

        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }
}
