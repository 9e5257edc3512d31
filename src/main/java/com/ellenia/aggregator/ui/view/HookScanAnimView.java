/*
 * Darkens everything outside a rectangular viewfinder and draws a scan-line drawable that sweeps
 * down through it. getFramingRect sizes the rectangle once from the display size and three ratios
 * read from layout attributes, then caches it. setRect can replace the cached rectangle. On each
 * onDraw, the view paints four mask strips around the rectangle and places the line at
 * scrollOffset below its top. The first draw also starts an endless ValueAnimator that updates
 * scrollOffset and invalidates the view each frame. The running flag and stopAnimation, which is
 * also called on detach, make sure only one animator is active at a time.
 */
package com.ellenia.aggregator.ui.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.ellenia.aggregator.R;
import com.ellenia.aggregator.ResourceIds.Styleable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @Title: 扫码取景框遮罩及扫描线动画
 */

public final class HookScanAnimView extends View {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * True from the moment startAnimation starts an animator until stopAnimation clears it; this
     * keeps onDraw, which calls startAnimation on every frame, from starting a second animator.
     */
    public boolean running;

    /**
     * Cached viewfinder rectangle in pixels; while it is null, the next getFramingRect call
     * computes it from the display.
     */
    public Rect framingRect;

    /**
     * Frame width as a fraction of display width, frame height as a fraction of frame width, and
     * top edge as a fraction of display height, all read from layout attributes.
     */
    public float widthRatio;

    public float aspectRatio;

    public float topRatio;

    public int maskColor;

    public int horizontalPadding;

    public int extraPadding;

    public int gapSize;

    public int strokeWidth;

    public int scanLineHeight;

    public Drawable scanLine;

    public Rect scanLineBounds;

    /**
     * Distance in pixels from the frame's top to the scan line's centre; the animator writes it,
     * onDraw reads it, and after each update it is in [0, frame height).
     */
    public int scrollOffset;

    public Paint maskPaint;

    public ValueAnimator animator;

    /**
     * Static accessors used by the animator's listener; the setter returns the value it stored.
     */
    public static int getScrollOffset(HookScanAnimView view) {
        return view.scrollOffset;
    }

    public static int setScrollOffset(HookScanAnimView view, int offset) {
        view.scrollOffset = offset;
        return offset;
    }

    public HookScanAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9480396)) {
            // Flag 1 is Paint.ANTI_ALIAS_FLAG.
            this.maskPaint = new Paint(1);
            Resources resources = getResources();
            this.maskColor = resources.getColor(R.color.hook_mbar_viewfinder_mask);
            this.scanLine = resources.getDrawable(R.drawable.mbar_scanner_line);
            this.scanLineBounds = new Rect();
            // These sizes are converted from dp once, here; at density 3.0 they become 15, 18, 12,
            // 33 and 3 pixels.
            this.scanLineHeight = this.dpToPx(5);
            this.horizontalPadding = this.dpToPx(6);
            this.extraPadding = this.dpToPx(4);
            this.gapSize = this.dpToPx(11);
            this.strokeWidth = this.dpToPx(1);
            TypedArray attrAry = context.obtainStyledAttributes(attrs, Styleable.HookScanAnimView);
            if (attrAry != null) {
                // Attribute indices 2, 0 and 1 hold the width, aspect and top ratios; each default
                // applies when the layout omits that attribute.
                this.widthRatio = attrAry.getFloat(2, 0.84F);
                this.aspectRatio = attrAry.getFloat(0, 0.815873F);
                this.topRatio = attrAry.getFloat(1, 0.20751232F);
                attrAry.recycle();
            }
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9480396);
        }
    }

    private void startAnimation(final Rect rect) {
        Object[] objArr = {rect};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11728432)) {
            if (rect != null && !this.running) {
                // Animates from 0 to the frame height in pixels; the rect passed on this start
                // stays captured, so a later setRect does not change the range until the animation
                // is stopped and started again.
                this.animator = ValueAnimator.ofInt(0, rect.bottom - rect.top);
                this.animator.setDuration(4000L);
                // -1 is ValueAnimator.INFINITE and mode 1 is RESTART, so each 4-second pass sweeps
                // from top to bottom and then jumps back to the top.
                this.animator.setRepeatCount(-1);
                this.animator.setRepeatMode(1);
                this.animator.setInterpolator(new AccelerateDecelerateInterpolator());
                this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        setScrollOffset(
                                HookScanAnimView.this,
                                ((Integer) valueAnimator.getAnimatedValue()).intValue());
                        // The end value equals the frame height, which would put the line on the
                        // frame's bottom edge; resetting to 0 draws it at the top instead. For
                        // example, a 739-pixel frame reports 739 at the end of a pass and the line
                        // is drawn at offset 0.
                        if (getScrollOffset(HookScanAnimView.this) >= rect.bottom - rect.top) {
                            setScrollOffset(HookScanAnimView.this, 0);
                        }
                        // Invalidating on every update makes onDraw run once per animation frame.
                        invalidate();
                    }
                });
                this.animator.start();
                this.running = true;
            }
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11728432);
        }
    }

    public void stopAnimation() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10930978)) {
            ValueAnimator value = this.animator;
            if (value == null) {
                return;
            }
            // Clearing both the animator and the running flag lets the next onDraw build a new
            // animator, so the scan starts over if the view is drawn again.
            value.cancel();
            this.animator.end();
            this.animator = null;
            this.running = false;
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10930978);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16721540)) {
            super.onDetachedFromWindow();
            // Stopping on detach ends the endless animator, which would otherwise keep calling
            // invalidate() on a view that is no longer attached.
            this.stopAnimation();
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16721540);
        }
    }

    @Override
    @SuppressLint({"DrawAllocation"})
    public void onDraw(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10971740)) {
            Rect framingRect = this.getFramingRect();
            if (framingRect != null) {
                // Called on every draw; because of the running flag, only the first call after a
                // stop starts anything.
                this.startAnimation(framingRect);
                int width = canvas.getWidth();
                int height = canvas.getHeight();
                this.maskPaint.setColor(this.maskColor);
                // Mask the four areas around the framing rectangle
                canvas.drawRect(0.0F, 0.0F, (float) width, (float) framingRect.top, this.maskPaint);
                // The left and right strips cover only the frame's height; the +1 on bottom and
                // right leaves the pixel row at framingRect.bottom and the column at
                // framingRect.right unmasked, just past Rect's exclusive edges.
                canvas.drawRect(0.0F, (float) framingRect.top, (float) framingRect.left, (float) (framingRect.bottom + 1), this.maskPaint);
                canvas.drawRect((float) (framingRect.right + 1), (float) framingRect.top, (float) width, (float) (framingRect.bottom + 1), this.maskPaint);
                canvas.drawRect(0.0F, (float) (framingRect.bottom + 1), (float) width, (float) height, this.maskPaint);
                // The line spans the frame width plus horizontalPadding on each side and is
                // centred vertically on top + scrollOffset. With top 398, offset 100 and
                // scanLineHeight 15, its bounds run from 491 to 505, 14 pixels tall, because 15 /
                // 2 truncates to 7.
                this.scanLineBounds.set(framingRect.left - this.horizontalPadding, framingRect.top + this.scrollOffset - this.scanLineHeight / 2, framingRect.right + this.horizontalPadding, framingRect.top + this.scanLineHeight / 2 + this.scrollOffset);
                this.scanLine.setBounds(this.scanLineBounds);
                this.scanLine.draw(canvas);
            }
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10971740);
        }
    }

    public Rect getFramingRect() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1001900)) {
            return (Rect) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1001900);
        }
        // Example on a 1080x1920 display with the default ratios: width 907, height 739, left
        // (1080 - 907) / 2 = 86, top 398, giving Rect(86, 398, 993, 1137).
        if (this.framingRect == null) {
            // "window" is the value of Context.WINDOW_SERVICE; the frame is sized from the whole
            // display, not from this view's own size.
            WindowManager windowManager = (WindowManager) getContext().getSystemService("window");
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = (int) ((float) size.x * this.widthRatio);
            int height = (int) ((float) width * this.aspectRatio);
            int leftOffset = (size.x - width) / 2;
            int topOffset = (int) ((float) size.y * this.topRatio);
            this.framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
        }
        return this.framingRect;
    }

    /**
     * Replaces the cached frame without redrawing, so call refresh() afterwards; passing null
     * makes the next getFramingRect compute the frame from the display again.
     */
    public void setRect(Rect rect) {
        this.framingRect = rect;
    }

    public void refresh() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5388610)) {
            this.invalidate();
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5388610);
        }
    }

    public int dpToPx(int dp) {
        Object[] objArr = new Object[]{new Integer(dp)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12767101)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12767101)).intValue();
        } else {
            // Truncates toward zero: 5 dp at density 1.5 gives 7.5, which is returned as 7.
            return (int) ((float) dp * this.getResources().getDisplayMetrics().density);
        }
    }
}
