/*
 * Draws a stroked circle centred in the view whose radius follows volume updates from
 * VoiceRecorder. Each onVolumeChanged posts to the UI thread and restarts a 200 ms linear
 * animation from the previous level to the value times 1.6. Each animation frame stores the
 * animated value as the radius in dp and invalidates the view. onDraw paints the circle only while
 * rippling is true.
 */
package com.meituan.android.yoda.widget.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.meituan.android.yoda.ResourceIds.Styleable;
import com.meituan.android.yoda.util.DisplayUtil;
import com.meituan.android.yoda.util.VoiceRecorder;

public class VoiceRippleView extends BaseImageView implements ValueAnimator.AnimatorUpdateListener, VoiceRecorder.OnVolumeChangeListener {

    boolean rippling = false;
    /**
     * Target radius in dp of the latest animation; previousLevel holds its start.
     */
    float level = 0;
    float previousLevel = 0;
    private long sampleRate;
    private Paint ripplePaint;
    /**
     * In dp; onDraw converts it to pixels.
     */
    private float radius = 0;
    ValueAnimator levelAnimator;
    private static final float LEVEL_ANIMATION_DURATION = 200;
    private static final int DEFAULT_COLOR = 0xFFFFD000;
    /**
     * Replaced by the style attribute, or by DEFAULT_COLOR, whenever the typed array is non-null.
     */
    private int rippleColor = 0x2FFFC700;
    /**
     * In dp; converted to pixels when set on the paint.
     */
    private float strokeWidth = 2f;

    public VoiceRippleView(Context context) {
        this(context, null);
    }

    public VoiceRippleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceRippleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.VoiceRippleView, defStyleAttr, 0);
        if(typedArray != null) {
            rippleColor = typedArray.getColor(Styleable.VoiceRippleView_yodaVoiceVerifyRippleColor, DEFAULT_COLOR);
            typedArray.recycle();
        }

        ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        ripplePaint.setStyle(Paint.Style.STROKE);
        ripplePaint.setStrokeJoin(Paint.Join.ROUND);
        ripplePaint.setStrokeCap(Paint.Cap.ROUND);
        ripplePaint.setStrokeWidth(DisplayUtil.dp2px(strokeWidth));
        ripplePaint.setColor(rippleColor);

        // level is 0 here; each volume change supplies the real range.
        levelAnimator = ValueAnimator.ofFloat(0, level);
        levelAnimator.setInterpolator(new LinearInterpolator());
        levelAnimator.setDuration((long) LEVEL_ANIMATION_DURATION);
        levelAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Registers this view so onAnimationUpdate runs on every frame.
        levelAnimator.addUpdateListener(this);

    }

    public void setSampleRate(long sampleRate) {
        this.sampleRate = sampleRate;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Full size; halved at draw time to find the centre.
        float cx = getWidth();
        float cy = getHeight();

        super.onDraw(canvas);

        if (rippling && ripplePaint != null) {
            canvas.drawCircle(cx / 2, cy / 2, DisplayUtil.dp2px(radius), ripplePaint);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // ofFloat animators yield a Float, so the cast unboxes.
        float animatedValue = (float) animation.getAnimatedValue();
        radius = animatedValue;
        invalidate();
    }

    @Override
    public final void onVolumeChanged(double value) {
        // Animate the ripple from the previous level to the new one on the UI thread
        post(() -> {
            // Cancelling first keeps one animation at a time. The new run starts from the last
            // target, not the current radius, so an interrupted ripple jumps; with level 30 and a
            // volume of 25, the radius animates from 30 to 40.
            levelAnimator.cancel();
            previousLevel = level;
            // Scales volume to dp radius: a volume of 10 gives 16 dp.
            level = (float) (value * 1.6f);
            levelAnimator.setFloatValues(previousLevel, level);
            levelAnimator.start();
        });
    }
}
