/*
 * Implements a two-thumb range selector, built on ImageView, over a track split into `steps` equal
 * intervals. Each Thumb keeps its position as a ratio from 0 to 1 along the track. Touch events
 * choose the thumb near the finger, drag it with a no-overlap check, and snap it to a step on
 * release. onDraw paints the track in three segments, then the thumbs, one divider tick per step
 * and optional labels. The pixel insets are computed once in the constructor, while the track
 * width is recomputed from the current view width on every use.
 */
package com.meituan.android.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.meituan.android.common.ui.ResourceIds.Attr;
import com.meituan.android.common.ui.ResourceIds.Dimen;
import com.meituan.android.common.ui.ResourceIds.DrawableRes;
import com.meituan.android.common.ui.ResourceIds.Styleable;

import java.util.List;

public class RangeSeekBar extends ImageView {

    final class Thumb {
        float ratio;
        boolean pressed;

        /**
         * Rounds to the nearest step by adding 0.5 and then truncating. With steps 5, ratio 0.47
         * gives 2.35 + 0.5 = 2.85, so step 2, and ratio 0.5 gives 3.
         */
        public final int getStep() {
            return (int) (ratio * steps + 0.5);
        }
    }

    public interface OnRangeChangeListener {
    }

    /**
     * Number of intervals, so the track has steps + 1 ticks; a value of 0 makes onMeasure report a
     * size of 0 by 0.
     */
    private int steps = 5;

    private List<String> labels;

    /**
     * Both thumbs start at ratio 0.
     */
    private Thumb leftThumb = new Thumb();
    private Thumb rightThumb = new Thumb();

    private Drawable lineDrawable;
    private Drawable lineSelectedDrawable;
    private Drawable thumbDrawable;
    private Drawable dividerDrawable;

    private Paint textPaint = new Paint();
    /**
     * Scales vertical placement: measured height adds 10 times it, thumbs are drawn at 5 times,
     * the track at 15 times and the dividers at 30 times.
     */
    private float verticalOffset;
    private Rect lineRect = new Rect();
    private Rect labelRect = new Rect();

    /**
     * Pixel insets of the track from the left and right edges, set in the constructor.
     */
    private float lineStartX;
    private float lineEndX;

    private float lineHeight;
    /**
     * Also serves as the minimum pixel gap that updatePressedThumb keeps between the thumbs.
     */
    int thumbWidth;
    int thumbHeight;
    private OnRangeChangeListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, Attr.mtRangeSeekBarStyle);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        Resources res = getResources();

        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.MTRangeSeekBar, defStyle, 0);

        float defaultLineHeight = res.getDimension(Dimen.default_rangeseekbar_line_height);
        lineHeight = a
                .getDimension(Styleable.MTRangeSeekBar_lineHeight, defaultLineHeight);
        lineDrawable = getDrawableOrDefault(a, res, Styleable.MTRangeSeekBar_drawableLine,
                DrawableRes.commonui_range_seekbar_line);
        lineSelectedDrawable = getDrawableOrDefault(a, res,
                Styleable.MTRangeSeekBar_drawableLineSelected,
                DrawableRes.commonui_rangeseekbar_line_selected);
        thumbDrawable = getDrawableOrDefault(a, res, Styleable.MTRangeSeekBar_drawableThumb,
                DrawableRes.commonui_rangeseekbar_node_edge);

        dividerDrawable = res.getDrawable(DrawableRes.rangeseekbar_horizontal_divider);
        float defaultTextSize = res.getDimension(Dimen.default_rangeseekbar_text_size);
        textPaint.setTextSize(a.getDimension(Styleable.MTRangeSeekBar_android_textSize, defaultTextSize));
        // The color is applied only when the attribute is present; otherwise the paint keeps its
        // default color.
        int defaultTextColor = a.getColor(Styleable.MTRangeSeekBar_android_textColor, Color.WHITE);
        if (a.hasValue(Styleable.MTRangeSeekBar_android_textColor)) {
            textPaint.setColor(defaultTextColor);
        }
        a.recycle();
        textPaint.setAntiAlias(true);
        // Any drawable type works, including one given through the style attribute; its intrinsic
        // size is the thumb size.
        thumbWidth = thumbDrawable.getIntrinsicWidth();
        thumbHeight = thumbDrawable.getIntrinsicHeight();

        // Insets use half the thumb width (integer division) plus padding plus 1, so a thumb
        // centred at either end stays inside the view; thumbWidth 40 and paddingLeft 10 give 1 +
        // 20 + 10 = 31.
        lineStartX = 1 + thumbWidth / 2 + this.getPaddingLeft();
        lineEndX = 1 + thumbWidth / 2 + this.getPaddingRight();

    }

    /**
     * Returns the drawable set by the attribute, or loads the given resource when the attribute is
     * unset.
     */
    private static Drawable getDrawableOrDefault(TypedArray a, Resources res, int index, int defaultDrawable) {
        Drawable drawable = a.getDrawable(index);
        return drawable == null ? res.getDrawable(defaultDrawable) : drawable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (steps == 0) {
            setMeasuredDimension(0, 0);
            return;
        }

        // The width is always the spec size, whatever the mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);

        float height = 0;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            float lineHeight = getLineHeight();
            // 拉动条高度
            height += Math.max(lineHeight, thumbHeight);

            // 刻度值文字高度
            float textHeight = textPaint.descent() - textPaint.ascent();
            height += textHeight * 2;
            // 刻度值文字padding
            height += getPaddingBottom();

            // 刻度高度
            height += dividerDrawable.getIntrinsicHeight();

            // 相对偏移量
            height += verticalOffset * 10;
        }

        setMeasuredDimension(width, (int) height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true so the view keeps receiving the MOVE and UP events of the gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Picks a thumb near the touch and jumps it straight to the finger.
                float ratio = xToRatio(event.getX());
                setPressedThumb(ratio);
                updatePressedThumb(event.getX());
                invalidate();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // On release the thumb snaps to its nearest step, unless that would reach the
                // other thumb. With steps 5, left 0.55 and right 0.6, nearest step 3 gives 0.6,
                // which is not below 0.6, so the left thumb truncates to step 2, giving 0.4.
                if (leftThumb.pressed) {
                    float newRatio = (float) leftThumb.getStep() / steps;
                    if (newRatio < rightThumb.ratio) {
                        leftThumb.ratio = newRatio;
                    } else {
                        // 不超过另外一个item
                        leftThumb.ratio = (float) ((int) (leftThumb.ratio * steps)) / steps;
                    }
                } else {
                    float newRatio = (float) rightThumb.getStep() / steps;
                    if (newRatio > leftThumb.ratio) {
                        rightThumb.ratio = newRatio;
                    } else {
                        // 不超过另外一个item
                        rightThumb.ratio = (float) ((int) (rightThumb.ratio * steps + 0.5 + 0.5)) / steps;
                    }
                }
                // Clearing the pressed flags also resets the thumb draw order in onDraw.
                resetPressedThumbs();
                invalidate();
                if (listener != null) {
                    getMinThumb().getStep();
                    getMaxThumb().getStep();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Dragging does not snap; the thumb follows the finger until release.
                updatePressedThumb(event.getX());
                invalidate();
                break;
            }
            default: // Do nothing
        }
        return true;
    }

    /**
     * The left thumb takes priority; returns null when neither is pressed.
     */
    private Thumb getPressedThumb() {
        if (leftThumb.pressed) {
            return leftThumb;
        } else if (rightThumb.pressed) {
            return rightThumb;
        }
        return null;
    }

    private void setPressedThumb(float x) {
        resetPressedThumbs(); // Only one Thumb can be pressed at any given time

        // The parameter is a ratio. A thumb is grabbed within 0.6 of a step; with steps 5 that is
        // 0.12. Left is tested first, so it wins when both are in range, as when both sit at 0.
        final float minDistanceToRightMostThumb = 1f / steps * 0.6f;
        if (Math.abs(leftThumb.ratio - x) < minDistanceToRightMostThumb) {
            leftThumb.pressed = true;
        } else if (Math.abs(rightThumb.ratio - x) < minDistanceToRightMostThumb) {
            rightThumb.pressed = true;
        }
    }

    private void resetPressedThumbs() {
        leftThumb.pressed = false;
        rightThumb.pressed = false;
    }

    private void updatePressedThumb(float xPos) {
        Thumb pressedThumb = getPressedThumb();
        if (pressedThumb == null) {
            return;
        }

        // Can fall outside 0 to 1 when the finger is past the track ends.
        float x = xToRatio(xPos);
        // 控制左右滑块不能重叠
        if (leftThumb.pressed) {
            // The left thumb must stay more than one thumb width short of the right one,
            // measured in pixels. With a 500 px track and a 40 px thumb, the gap must exceed 0.08.
            if (thumbWidth + getLineWidth() * x < rightThumb.ratio * getLineWidth()) {
                // An out-of-range drag leaves the thumb where it was rather than clamping it to
                // the end.
                if (isValidRatio(x)) {
                    // Set the pressed thumb value only if the value is valid i.e. minX <= x <= maxX
                    pressedThumb.ratio = x;
                }
            }
        } else {
            // Mirror of the left rule: the right thumb must stay more than one thumb width past
            // the left one.
            if (getLineWidth() * x > leftThumb.ratio * getLineWidth() + thumbWidth) {
                if (isValidRatio(x)) {
                    // Set the pressed thumb value only if the value is valid i.e. minX <= x <= maxX
                    pressedThumb.ratio = x;
                }
            }
        }
    }

    /**
     * Maps a pixel x to a track ratio. With lineStartX 31 and a 500 px track, x = 281 gives 0.5.
     */
    private float xToRatio(float x) {
        return (x - lineStartX) / getLineWidth();
    }

    private static boolean isValidRatio(float normalizedValue) {
        return normalizedValue >= 0 && normalizedValue <= 1;
    }

    private float getLineCenter() {
        // Midpoint of the padded content height; the int division drops half a pixel for odd
        // heights.
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
    }

    private float getLineBottom() {
        return getLineCenter() + getLineHeight() / 2;
    }

    private float getLineTop() {
        return getLineCenter() - getLineHeight() / 2;
    }

    private void drawThumb(Thumb thumb, Canvas canvas) {
        drawThumbAt(thumb.ratio, thumbDrawable, canvas);
    }

    private void drawThumbAt(float ratio, Drawable drawable, Canvas canvas) {
        // Centres the thumb horizontally on its ratio position.
        int left = (int) (ratio * getLineWidth() + lineStartX - thumbWidth / 2);
        int top = (int) (verticalOffset * 5);
        drawable.setBounds(left, top, left + thumbWidth, top + thumbHeight);
        drawable.draw(canvas);
    }

    private float getLineWidth() {
        // Pixel length of the track between the two insets, read from the current width.
        return getWidth() - lineStartX - lineEndX;
    }

    private float getLineHeight() {
        return lineHeight;
    }

    /**
     * Only the left and right edges change; the caller sets top and bottom beforehand.
     */
    private void drawLine(Rect rect, Canvas canvas, float p1, float p2, Drawable l) {
        rect.left = (int) p1;
        rect.right = (int) p2;
        l.setBounds(rect);
        l.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // These hold ratio times steps and are divided by steps again, so the segments end at the
        // thumbs' raw ratios, not at snapped steps.
        float minRatio = getMinThumb().ratio * steps;
        float maxRatio = getMaxThumb().ratio * steps;

        // 先Draw中间线
        lineRect.set((int) (lineStartX),
                (int) (0 + verticalOffset * 15),
                (int) (getWidth() - lineEndX),
                (int) (0 + verticalOffset * 15 + getLineHeight()));

        // Unselected track up to the min thumb, then the selected span, then unselected track to
        // the end.
        drawLine(lineRect, canvas, lineStartX, minRatio / steps * getLineWidth() + lineStartX, lineDrawable);
        drawLine(lineRect, canvas, minRatio / steps * getLineWidth() + lineStartX, maxRatio / steps * getLineWidth() + lineStartX, lineSelectedDrawable);
        drawLine(lineRect, canvas, maxRatio / steps * getLineWidth() + lineStartX, lineStartX + getLineWidth(), lineDrawable);

        // Draw the thumbs
        if (leftThumb.pressed) {
            drawThumb(rightThumb, canvas);
            drawThumb(leftThumb, canvas);
        } else {
            drawThumb(leftThumb, canvas);
            drawThumb(rightThumb, canvas);
        }

        // 画刻度线
        float mDividerTop = 0 + (int) getLineHeight() + 30 * verticalOffset;
        labelRect.set((int) lineStartX, (int) mDividerTop, (int) (getWidth() - lineEndX), (int) mDividerTop + dividerDrawable.getMinimumHeight());

        for (int i = 0; i <= steps; i++) {
            // Each tick starts at its step's x and extends right by the divider's intrinsic width,
            // so it is not centred on that x.
            labelRect.left = (int) ((float) i / steps * getLineWidth() + lineStartX);
            labelRect.right = (int) ((float) i / steps * getLineWidth() + lineStartX) + dividerDrawable.getIntrinsicWidth();
            dividerDrawable.setBounds(labelRect);
            dividerDrawable.draw(canvas);
        }

        float mTextTop = (int) mDividerTop + dividerDrawable.getMinimumHeight() + verticalOffset * 5;
        // When labels is non-null it needs at least steps + 1 entries; each label is centred under
        // its tick using its measured width.
        for (int i = 0; labels != null && i <= steps; i++) {
            String oneLabel = labels.get(i);
            canvas.drawText(oneLabel, (float) i / steps * getLineWidth() + this.lineStartX - textPaint.measureText(oneLabel) / 2, mTextTop + textPaint.descent() - textPaint.ascent(), textPaint);
        }
    }

    private Thumb getMinThumb() {
        // Compares snapped steps; when the steps are equal the right thumb counts as min and the
        // left as max.
        return leftThumb.getStep() < rightThumb.getStep() ? leftThumb : rightThumb;
    }

    private Thumb getMaxThumb() {
        return leftThumb.getStep() < rightThumb.getStep() ? rightThumb : leftThumb;
    }

    public void setOnRangeChangeListener(OnRangeChangeListener listener) {
        this.listener = listener;
    }

    private float getIndicatorTop() {
        float thumbAdjust = (thumbHeight - getLineHeight()) / 2;
        if (thumbAdjust < 0) {
            thumbAdjust = 0;
        }
        return getLineBottom() + thumbAdjust + verticalOffset * 5;
    }

    private float getTextTop() {
        return getIndicatorTop() + dividerDrawable.getIntrinsicHeight() + 5;
    }

}
