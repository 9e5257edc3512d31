/*
 * Draws an image with rounded corners through an offscreen bitmap: the image is drawn into a
 * bitmap-backed canvas clipped to a rounded-rectangle path, and the result is then copied onto the
 * real canvas. onSizeChanged allocates the bitmap at the view's size, and onDraw clears it and
 * redraws into it on every frame. The corner radius comes from the borderRadius attribute (2dp by
 * default), from setBorderRadius, or from saved instance state.
 */
package com.meituan.android.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.meituan.android.common.ui.R;

/**
 * 自定义圆角ImageView
 */
public class MtRoundImageView extends AppCompatImageView {

    private int borderRadius;
    private RectF rectF;
    private Path path;
    private Paint paint;

    /**
     * Private canvas drawing into the bitmap; the bitmap is replaced whenever the view's size
     * changes.
     */
    private Canvas canvas;
    private Bitmap bitmap;

    public MtRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        rectF = new RectF();
        path = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        canvas = new Canvas();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MtRoundImageView);
        // The default is 2dp converted to pixels with the current display metrics, for example 6px
        // at density 3.
        borderRadius = typedArray
                .getDimensionPixelSize(R.styleable.MtRoundImageView_borderRadius,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                                getResources().getDisplayMetrics())
                );
        typedArray.recycle();
    }

    public MtRoundImageView(Context context) {
        this(context, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero width or height is skipped, because Bitmap.createBitmap rejects zero dimensions.
        if ((w != oldw || h != oldh) && w != 0 && h != 0) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            canvas.setBitmap(bitmap);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no drawable, nothing is drawn by this method at all.
        if (null == getDrawable()) {
            return;
        }

        path.reset();
        rectF.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rectF, borderRadius, borderRadius, Path.Direction.CW);

        // Clearing to transparent removes the previous frame's pixels, so only the freshly clipped
        // image remains and the corners stay see-through.
        bitmap.eraseColor(Color.TRANSPARENT);
        // The bitmap canvas is reused across frames, so the clip is saved and restored each time
        // to stop clips from piling up.
        int s = this.canvas.save();
        this.canvas.clipPath(path);
        super.onDraw(this.canvas);
        this.canvas.restoreToCount(s);

        // The paint has anti-aliasing and bitmap filtering turned on.
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("state_instance", super.onSaveInstanceState());
        bundle.putInt("state_border_radius", borderRadius);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable("state_instance"));
            borderRadius = bundle.getInt("state_border_radius");
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * The argument is in dp and is stored in pixels, for example 8 at density 3 gives 24px. A
     * redraw is requested only when the pixel value changes.
     */
    public void setBorderRadius(int borderRadius) {
        int borderRadiusPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                borderRadius, getResources().getDisplayMetrics());
        if (this.borderRadius != borderRadiusPx) {
            this.borderRadius = borderRadiusPx;
            invalidate();
        }
    }

}
