/*
 * Draws a spinner of lineCount spokes arranged around the view's centre. Each spoke's alpha is
 * stepped by its index and shifted by headOffset, so one spoke is brightest and the others fade.
 * The constructors set defaults, and initAttributes then reads colour, spoke length, stroke width
 * and spoke count from attributes and builds the paint and animator. onMeasure fixes the size and
 * centre. onFinishInflate starts a one-second endless animator that lowers headOffset and
 * invalidates the view, which makes the bright spoke travel round. The animator is cancelled on
 * detach.
 */
package com.ellenia.aggregator.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.ellenia.aggregator.ResourceIds.Styleable;
import com.ellenia.aggregator.utils.UiUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @Title: 自定义加载View
 */

public class LoadingView extends View {
    /**
     * Opaque white, used when the layout gives no colour.
     */
    public static final int defaultColor = Color.parseColor("#ffffffff");
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shift applied to every spoke's alpha step; the animator lowers it from lineCount to 1, and
     * onDraw turns it into which spoke is brightest.
     */
    public int headOffset;
    /**
     * Centre of the spinner, set in onMeasure; onDraw depends on a measure pass having run first.
     */
    public int centerX;
    public int centerY;
    public int lineColor;
    public int lineLength;
    public int lineCount;
    public Paint paint;
    public int measuredWidth;
    public int measuredHeight;
    public int strokeWidth;
    public ValueAnimator animator;

    public static int setHeadOffset(LoadingView view, int offset) {
        view.headOffset = offset;
        return offset;
    }

    public LoadingView(Context context) {
        this(context, null);
        // In this constructor and the two-argument one, the redirect check runs after this(...)
        // has built the view, so a dispatched patch adds to that work rather than replacing it.
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12267731)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12267731);
        }
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6633187)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6633187);
        }
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2475714)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2475714);
            return;
        }
        // Fallback values in raw pixels; initAttributes replaces each of them right away, from the
        // attributes or from dp-based defaults.
        headOffset = 1;
        lineCount = 12;
        strokeWidth = 2;
        lineColor = defaultColor;
        lineLength = 10;
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        if (PatchProxy.isSupport(
                new Object[]{context, attributeSet},
                this,
                changeQuickRedirect,
                6626635)) {
            PatchProxy.accessDispatch(
                    new Object[]{context, attributeSet},
                    this,
                    changeQuickRedirect,
                    6626635);
            return;
        }
        TypedArray obtainStyledAttributes =
                context.obtainStyledAttributes(attributeSet, Styleable.LoadingView);
        // Indices 0 to 3 hold colour, spoke length, spoke count and stroke width; length and
        // stroke default to 10 dp and 2 dp converted to pixels.
        this.lineColor = obtainStyledAttributes.getColor(0, defaultColor);
        this.strokeWidth =
                obtainStyledAttributes.getDimensionPixelSize(3, UiUtils.dpToPx(2.0f));
        this.lineLength = obtainStyledAttributes.getDimensionPixelSize(1, UiUtils.dpToPx(10.0f));
        this.lineCount = obtainStyledAttributes.getInteger(2, 12);
        obtainStyledAttributes.recycle();
        // Animates from the spoke count down to 1; the paint below takes its colour and stroke
        // width only once, here.
        this.animator = ValueAnimator.ofFloat(this.lineCount, 1.0f);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(this.lineColor);
        this.paint.setStrokeWidth(this.strokeWidth);
    }

    @Override
    public void onMeasure(int i, int i2) {
        if (PatchProxy.isSupport(
                new Object[]{new Integer(i), new Integer(i2)},
                this,
                changeQuickRedirect,
                15578853)) {
            PatchProxy.accessDispatch(
                    new Object[]{new Integer(i), new Integer(i2)},
                    this,
                    changeQuickRedirect,
                    15578853);
            return;
        }
        int mode = MeasureSpec.getMode(i);
        int mode2 = MeasureSpec.getMode(i2);
        // AT_MOST falls back to a 40dp default size
        if (mode == Integer.MIN_VALUE) {
            this.measuredWidth = UiUtils.dpToPx(40.0f);
        } else {
            // EXACTLY and UNSPECIFIED both use the spec's size, which for UNSPECIFIED may be 0.
            this.measuredWidth = MeasureSpec.getSize(i);
        }
        if (mode2 == Integer.MIN_VALUE) {
            this.measuredHeight = UiUtils.dpToPx(40.0f);
        } else {
            this.measuredHeight = MeasureSpec.getSize(i2);
        }
        // Example: 40 dp at density 2.0 is 80 px, giving the centre (40, 40); with a 20 px spoke
        // length the spokes run from y 20 to y 0 and touch the top edge.
        this.centerX = this.measuredWidth / 2;
        this.centerY = this.measuredHeight / 2;
        setMeasuredDimension(this.measuredWidth, this.measuredHeight);
    }

    @Override
    public void onFinishInflate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12297021)) {
            super.onFinishInflate();
            // Only inflation from XML calls onFinishInflate, so this is the one place in this
            // class that starts the spinner; the animator is normally already created by
            // initAttributes, and is made here only when that method was redirected.
            if (this.animator == null) {
                this.animator = ValueAnimator.ofFloat(this.lineCount, 1.0f);
            }
            this.animator.setDuration(1000L);
            this.animator.setInterpolator(new LinearInterpolator());
            // -1 is INFINITE and 1 is RESTART: each second the value runs from lineCount down to 1
            // and then jumps back.
            this.animator.setRepeatCount(-1);
            this.animator.setRepeatMode(1);
            this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // The float is truncated, so with 12 spokes headOffset steps through 11 down
                    // to 1, each held for about 1/11 of a second, and 12 appears only at the
                    // instant a pass starts.
                    setHeadOffset(LoadingView.this, (int)((Float) valueAnimator.getAnimatedValue()).floatValue());
                    invalidate();
                }
            });
            this.animator.start();
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12297021);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6081551)) {
            super.onDraw(canvas);
            // Draw the spokes around the center with fading alpha
            for (int i = 0; i < this.lineCount; i++) {
                // With 12 spokes and headOffset 1, spoke 0 gets (2 % 12) * 255 / 12 = 42, spoke 9
                // gets 11 * 255 / 12 = 233 (the brightest; 255 is never reached) and spoke 10 gets
                // 0. Each time headOffset falls by one, the brightest spoke moves to the next
                // index.
                this.paint.setAlpha((((i + 1) + this.headOffset) % this.lineCount) * 255
                        / this.lineCount);
                // Each spoke is drawn straight up from the centre, starting lineLength away and
                // ending at twice that distance; the rotation that follows places the next spoke.
                canvas.drawLine(
                        (float) this.centerX,
                        (float) (this.centerY - this.lineLength),
                        (float) this.centerX,
                        (float) (this.centerY - (this.lineLength * 2)),
                        this.paint);
                // Android's rotate turns clockwise about the centre by 360 / lineCount degrees, so
                // after lineCount spokes the turns add up to a full circle.
                canvas.rotate(360.0f / ((float) this.lineCount), (float) this.centerX, (float) this.centerY);
            }
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6081551);
        }
    }

    private void cancelAnimation() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 610315)) {
            if (this.animator != null) {
                // Only cancels; the animator object is kept, and nothing in this class starts it
                // again if the view is attached again.
                this.animator.cancel();
            }
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 610315);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15451137)) {
            super.onDetachedFromWindow();
            cancelAnimation();
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15451137);
        }
    }
}
