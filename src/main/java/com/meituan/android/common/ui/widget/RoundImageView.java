/*
 * Image view that clips its drawing to a rounded rectangle directly on the target canvas and can
 * draw a border along the same outline. Radius, border width, border colour and whether the border
 * is shown are read from XML attributes. The field values (1px, 0xfff0f0f0, radius 0, border on)
 * are the defaults when attributes are missing. Each setter calls invalidate. onSizeChanged keeps
 * the bounds equal to the view's size, and onDraw rebuilds the clip path from those bounds on
 * every frame.
 */
package com.meituan.android.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.meituan.android.common.ui.R;

public class RoundImageView extends AppCompatImageView {

    /**
     * Path, rectangles and paint are created once in initAttrs and reused on every draw.
     */
    private Path clipPath;
    private RectF bounds;
    private RectF borderRect;
    private Paint borderPaint;
    private int borderWidth = 1;
    private int borderColor = 0xfff0f0f0;
    private int radius = 0;
    private boolean hasBorder = true;

    public RoundImageView(Context context) {
        super(context);
        initAttrs(context, null, 0, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs, 0, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr, 0);
    }

    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Each read passes the current field value as its default, so attributes override the
        // defaults only when present.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView, defStyleAttr, 0);
        borderWidth = typedArray.getDimensionPixelSize(R.styleable.RoundImageView_riv_borderWidth, borderWidth);
        borderColor = typedArray.getColor(R.styleable.RoundImageView_riv_borderColor, borderColor);
        radius = typedArray.getDimensionPixelSize(R.styleable.RoundImageView_riv_radius, radius);
        hasBorder = typedArray.getBoolean(R.styleable.RoundImageView_riv_border, hasBorder);

        typedArray.recycle();

        clipPath = new Path();
        bounds = new RectF();
        borderRect = new RectF();
        borderPaint = new Paint();
    }

    /**
     * Set border style
     *
     * @param width Border width, pixels
     * @param color Border color
     */
    public void setBorder(int width, int color) {
        // The width is in pixels; this does not change hasBorder, so the border appears only if
        // hasBorder is true.
        borderWidth = width;
        borderColor = color;
        invalidate();
    }

    /**
     * set corner radius
     *
     * @param radius pixels
     */
    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public void setHasBorder(boolean hasBorder) {
        this.hasBorder = hasBorder;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bounds always match the current view size, and onDraw builds both the clip and the
        // border from them.
        if (w != oldw || h != oldh) {
            bounds.left = 0f;
            bounds.top = 0f;
            bounds.bottom = h;
            bounds.right = w;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The save count is restored at the end, so the clip does not affect any drawing that
        // happens after this method.
        int count = canvas.save();
        clipPath.reset();
        clipPath.addRoundRect(this.bounds, radius, radius, Path.Direction.CW);
        // The clip is applied before the image is drawn, so the image's corners are cut off.
        canvas.clipPath(clipPath);

        super.onDraw(canvas);

        if (hasBorder) {
            // A stroke is centred on its outline, so the rectangle is pulled in by half the width
            // to keep the whole border inside the view. For example, width 4 on a 100x100 view
            // gives a rectangle from 2 to 98.
            borderRect.left = bounds.left + borderWidth / 2f;
            borderRect.top = bounds.top + borderWidth / 2f;
            borderRect.right = bounds.right - borderWidth / 2f;
            borderRect.bottom = bounds.bottom - borderWidth / 2f;
            borderPaint.setColor(borderColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);

            // The border is drawn while the clip is still active, so it follows the same rounded
            // outline as the image.
            canvas.drawRoundRect(this.borderRect, radius, radius, this.borderPaint);
        }

        canvas.restoreToCount(count);
    }


}
