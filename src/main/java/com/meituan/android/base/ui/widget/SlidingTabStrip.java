/*
 * Draws three things beneath a row of tab views: a bottom border, short dividers between tabs and
 * an indicator under the selected tab. onViewPagerPageChanged stores the selected position and
 * scroll offset, then requests a redraw. onDraw slides the indicator's edges and colour from the
 * selected tab towards the next in proportion to that offset. Colours come from customTabColorizer
 * when it is set, and otherwise from the default colorizer that the constructor fills.
 */
package com.meituan.android.base.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of tabs inside SlidingTabLayout: draws the bottom border, the dividers between tabs and the
 * indicator under the selected tab, which slides towards the next tab as the pager scrolls.
 */
class SlidingTabStrip extends LinearLayout {
    /**
     * Thicknesses are in whole pixels, converted from dp in the constructor.
     */
    int bottomBorderThickness;
    int selectedIndicatorThickness;
    /**
     * When non-null, this replaces defaultTabColorizer for both the indicator and the dividers.
     */
    SlidingTabLayout.TabColorizer customTabColorizer;
    final SimpleTabColorizer defaultTabColorizer = new SimpleTabColorizer();

    private final Paint bottomBorderPaint = new Paint();
    private final Paint selectedIndicatorPaint = new Paint();
    private final Paint dividerPaint = new Paint();
    private int selectedPosition;
    private float selectionOffset;

    SlidingTabStrip(Context context) {
        super(context);
        // A LinearLayout skips onDraw by default; without this call the strip would draw nothing
        // of its own.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        // The cast truncates; for example, density 2.75 gives a 5px border and an 8px indicator.
        bottomBorderThickness = (int) (2 * density);
        selectedIndicatorThickness = (int) (3 * density);
        bottomBorderPaint.setColor(0x1A000000);
        // The divider stroke is one dp, truncated to whole pixels.
        dividerPaint.setStrokeWidth((int) density);
        // Each array holds a single colour, so the modulo in SimpleTabColorizer gives the same
        // colour at every position.
        defaultTabColorizer.indicatorColors = new int[]{0xFF33B5E5};
        defaultTabColorizer.dividerColors = new int[]{0x20000000};
    }

    /**
     * positionOffset is expected to run from 0 to 1 towards position + 1; invalidate schedules
     * onDraw to use the new values.
     */
    void onViewPagerPageChanged(int position, float positionOffset) {
        selectedPosition = position;
        selectionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        int childCount = getChildCount();
        SlidingTabLayout.TabColorizer colorizer = customTabColorizer != null ? customTabColorizer : defaultTabColorizer;
        // Draws no indicator when the strip is empty or the stored position is past the last tab.
        if (childCount > 0 && selectedPosition < childCount) {
            View selected = getChildAt(selectedPosition);
            int left = selected.getLeft();
            int right = selected.getRight();
            int color = colorizer.getIndicatorColor(selectedPosition);
            // There is no interpolation at offset 0, or on the last tab, which has no next tab.
            if (selectionOffset > 0f && selectedPosition < childCount - 1) {
                View next = getChildAt(selectedPosition + 1);
                // blend weights its first colour by the offset; at 0.25, the result is 25% next
                // colour and 75% current colour.
                color = blend(colorizer.getIndicatorColor(selectedPosition + 1), color, selectionOffset);
                // For example, a left edge of 0 and a next left edge of 200 at offset 0.25 give
                // 50; the int cast truncates.
                left = (int) (selectionOffset * next.getLeft() + (1f - selectionOffset) * left);
                right = (int) (selectionOffset * next.getRight() + (1f - selectionOffset) * right);
            }
            selectedIndicatorPaint.setColor(color);
            // The indicator fills the bottom selectedIndicatorThickness pixels. It is drawn before
            // the border, so the border paints over its lowest part.
            canvas.drawRect(left, height - selectedIndicatorThickness, right, height, selectedIndicatorPaint);
        }
        canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);
        // Dividers span the middle half of the height; for example, a height of 48 gives lines
        // from 12 to 36.
        int dividerHeight = height / 2;
        int top = (height - dividerHeight) / 2;
        // Draws childCount - 1 dividers at the right edges of every tab but the last, so 0 or 1
        // tabs get none. Each divider's colour is indexed by the tab on its left.
        for (int i = 0; i < childCount - 1; i++) {
            View child = getChildAt(i);
            dividerPaint.setColor(colorizer.getDividerColor(i));
            canvas.drawLine(child.getRight(), top, child.getRight(), top + dividerHeight, dividerPaint);
        }
    }

    /**
     * Mixes each channel linearly: a ratio of 1 gives color1 and 0 gives color2, so blue channels
     * of 255 and 0 at 0.5 give 127. The unsigned shift keeps alpha from carrying the sign bit.
     */
    private static int blend(int color1, int color2, float ratio) {
        float inverse = 1f - ratio;
        int a = (int) (((color1 >>> 24) & 0xFF) * ratio + ((color2 >>> 24) & 0xFF) * inverse);
        int r = (int) (((color1 >> 16) & 0xFF) * ratio + ((color2 >> 16) & 0xFF) * inverse);
        int g = (int) (((color1 >> 8) & 0xFF) * ratio + ((color2 >> 8) & 0xFF) * inverse);
        int b = (int) ((color1 & 0xFF) * ratio + (color2 & 0xFF) * inverse);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * Cycles through its arrays by position modulo length, so both arrays must be non-empty.
     */
    static class SimpleTabColorizer implements SlidingTabLayout.TabColorizer {
        int[] indicatorColors;
        int[] dividerColors;

        @Override
        public int getIndicatorColor(int position) {
            return indicatorColors[position % indicatorColors.length];
        }

        @Override
        public int getDividerColor(int position) {
            return dividerColors[position % dividerColors.length];
        }
    }
}
