/*
 * Draws an update-progress animation in which a person bitmap moves along a track with progress
 * while two side bitmaps swing through three points on an arc. setProcess stores a percent and a
 * track width, then asks for a redraw. A Handler runnable steps frame and invalidates. onDraw
 * turns progress into the person's x, takes the arc offsets for the current frame, and at 100
 * stops the runnable and draws the parts unshifted. Attach and detach post or remove the runnable,
 * and the height is fixed to the person plus the taller side bitmap.
 */
package com.meituan.android.base.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import com.meituan.android.base.ui.DisplayUtils;
import com.meituan.android.common.ui.ResourceIds;

public class UpdateDialogView extends View
{
    /**
     * Index into ArcPositions' arrays, kept in 0 to 2.
     */
    private int frame = 0;

    private Bitmap personBitmap;
    private Bitmap leftBitmap;
    private Bitmap rightBitmap;

    private int leftHeight;
    private int leftY;
    private int rightHeight;
    private int rightY;
    private int personWidth;
    private int personHeight;
    /**
     * 6dp, used both as the arc radius and as a base lift added to the arc's y.
     */
    private int margin;
    private Paint paint;
    private int filledWidth;

    /**
     * Percent from setProcess; at 100 the animation stops.
     */
    private int progress;
    /**
     * Track width in pixels from setProcess, not the view's measured width.
     */
    private int width;
    private int personX;

    private ArcPositions arcPositions;

    private Handler handler;
    private Runnable animRunnable;

    public UpdateDialogView(Context paramContext)
    {
        super(paramContext);
        init(paramContext);
    }

    public UpdateDialogView(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
        init(paramContext);
    }

    /**
     * In edit mode (layout preview) nothing is set up, so the bitmaps, paint, arcPositions and
     * handler stay null. Any exception is caught and printed.
     */
    private void init(Context paramContext)
    {
        try
        {
            if (!isInEditMode())
            {
                margin = DisplayUtils.dp2px(paramContext, 6.0F);
                loadBitmaps();
                initPaint();
                this.arcPositions = new ArcPositions(Math.toRadians(30.0D), margin);
                handler = new Handler();
                // Steps frame through 0, 1, 2 every 80ms after a 200ms delay. The runnable reposts
                // itself until onDraw removes it at progress 100; it is held while detached.
                animRunnable = new Runnable()
                {
                    public final void run()
                    {
                        frame = (1 + frame);
                        if (frame >= 3)
                            frame = 0;
                        postInvalidate();
                        handler.postDelayed(this, 80L);
                    }
                };
                handler.postDelayed(animRunnable, 200L);
            }
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
    }

    private void initPaint()
    {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
    }

    private void loadBitmaps()
    {
        personBitmap = ((BitmapDrawable)getResources().getDrawable(ResourceIds.DrawableRes.commonui_update_anim_person)).getBitmap();
        personWidth = personBitmap.getWidth();
        personHeight = personBitmap.getHeight();
        leftBitmap = ((BitmapDrawable)getResources().getDrawable(ResourceIds.DrawableRes.commonui_update_anim_left)).getBitmap();
        leftHeight = leftBitmap.getHeight();
        rightBitmap = ((BitmapDrawable)getResources().getDrawable(ResourceIds.DrawableRes.commonui_update_anim_right)).getBitmap();
        rightHeight = rightBitmap.getHeight();
        // Sets each side bitmap's top so its bottom sits 1dp below the person's height, before
        // onDraw lifts it by the frame's offset.
        int i = DisplayUtils.dp2px(getContext(), 1.0F);
        leftY = (personHeight - leftHeight + i);
        rightY = (personHeight - rightHeight + i);
    }

    /**
     * The first argument is the progress percent and the second is the track width in pixels.
     */
    public void setProcess(int paramInt1, int paramInt2)
    {
        progress = paramInt1;
        width = paramInt2;
        postInvalidate();
    }

    protected void onDraw(Canvas paramCanvas)
    {
        super.onDraw(paramCanvas);
        // E.g. progress 40 over width 500 gives 200.
        filledWidth = (this.progress * this.width / 100);
        // Keeps the person inside the track. With personWidth 140, a filled width under 20 pins it
        // at 0, and on a 500px track anything over 480 pins it at 480.
        if (filledWidth < this.personWidth / 7)
            this.personX = 0;
        else if (filledWidth > this.width - this.personWidth / 7)
            this.personX = (this.width - this.personWidth / 7);
        else
            this.personX = this.filledWidth;
        // i shifts the left bitmap by the arc x and n shifts the right bitmap the other way. m
        // lifts both by margin plus the arc y minus 1dp. With a 12px radius the xs are about -6,
        // 0, 6 and the ys about -10, -12, -10.
        int i = this.arcPositions.xs[this.frame];
        int j = this.margin + this.arcPositions.ys[this.frame];
        int k = DisplayUtils.dp2px(getContext(), 1.0F);
        int m = j - k;
        int n = 0 - i;
        if (this.progress == 100)
        {
            // finished: stop the animation and draw the resting pose
            if (this.animRunnable != null)
            {
                this.handler.removeCallbacks(this.animRunnable);
                this.animRunnable = null;
            }
            m = 0;
            i = 0;
            n = 0;
        }
        paramCanvas.drawBitmap(this.personBitmap, this.personX, 0.0F, this.paint);
        // Both side bitmaps are anchored 37/110 of the person's width in from its left edge, e.g.
        // 37px for a 110px-wide person.
        paramCanvas.drawBitmap(this.leftBitmap, i + (this.personX + 37 * this.personWidth / 110), this.leftY - m, this.paint);
        paramCanvas.drawBitmap(this.rightBitmap, n + (this.personX + 37 * this.personWidth / 110), this.rightY - m, this.paint);
    }

    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        if (handler != null && animRunnable != null)
        {
            // Removing before posting leaves only one pending run.
            handler.removeCallbacks(animRunnable);
            handler.postDelayed(animRunnable, 200L);
        }
    }

    protected void onDetachedFromWindow()
    {
        // Stops the self-reposting runnable from redrawing while detached.
        if (handler != null && animRunnable != null)
            handler.removeCallbacks(animRunnable);
        super.onDetachedFromWindow();
    }

    protected void onMeasure(int paramInt1, int paramInt2)
    {
        // Width follows the parent's spec; height ignores its spec and uses the bitmap sizes.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), paramInt1), this.personHeight + Math.max(this.leftHeight, this.rightHeight));
    }

    /**
     * Precomputes three points on a circle of the given radius at 3π/2 minus, at and plus the
     * given angle (30° from init); onDraw reads them by frame.
     */
    final class ArcPositions
    {
        private double[] angles = new double[3];
        // 3π/2
        private double baseAngle = 4.712388980384690D;
        int[] xs = new int[3];
        int[] ys = new int[3];
        private int radius;

        public ArcPositions(double paramDouble, int paramInt)
        {
            radius = paramInt;
            angles[0] = (this.baseAngle - paramDouble);
            angles[1] = baseAngle;
            angles[2] = (paramDouble + this.baseAngle);
            xs[0] = computeX(angles[0]);
            xs[1] = computeX(angles[1]);
            xs[2] = computeX(angles[2]);
            ys[0] = computeY(angles[0]);
            ys[1] = computeY(angles[1]);
            ys[2] = computeY(angles[2]);
        }

        private int computeX(double paramDouble)
        {
            // The cast truncates toward zero, so results can be one pixel nearer zero than the
            // rounded value.
            return (int)(radius * Math.cos(paramDouble));
        }

        private int computeY(double paramDouble)
        {
            return (int)(radius * Math.sin(paramDouble));
        }
    }
}
