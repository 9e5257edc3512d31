/*
 * Draws a horizontal range selector: two draggable thumbs on a track split into steps equal
 * segments, with a tick row above the track and optional text labels at the top. Styling comes
 * from XML attributes read once in the constructor, with library resources as fallbacks. Touch
 * events move the pressed thumb by a continuous ratio of the track width, and on release both
 * thumbs snap to the nearest step. onDraw works out all geometry again from getWidth() and the two
 * offsets. It treats whichever thumb has the lower step as the range minimum, so the thumbs may
 * cross.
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

import com.meituan.android.common.ui.ResourceIds;

import java.util.List;

public class HotelRangeSeekBar extends ImageView {
    /**
     * 能拖动的块数
     */
    private int steps = 5;
    /**
     * Both thumb sizes are taken from the thumb drawable's intrinsic size and used for thumb
     * bounds, the offsets and the measured height.
     */
    int thumbWidth;
    int thumbHeight;
    /**
     * 左右curNodes的横坐标在图片上偏移量
     */
    private float startOffset;
    /**
     * Pixels from the right edge to the track end; with startOffset it defines getLineWidth(), so
     * every ratio depends on both.
     */
    private float endOffset;
    /*左滑块当前选中的索引*/
    private Thumb leftThumb = new Thumb();
    /*右滑块当前选中的索引*/
    private Thumb rightThumb = new Thumb();
    /**
     * When non-null it needs at least steps + 1 entries, since onDraw reads index 0 through steps.
     */
    private List<String> labels;
    private float lineHeight;
    private int textColor;
    /**
     * Colour for labels outside the selected range; a value equal to Color.WHITE, which is also
     * the default, leaves the paint's colour unchanged for those labels.
     */
    private int textGrayColor;
    private Paint textPaint = new Paint();
    private Drawable lineDrawable;
    private Drawable lineSelectedDrawable;
    private Drawable thumbDrawable;
    private Drawable dividerDrawable;
    /**
     * Both rects are mutated and reused on every draw instead of being created in onDraw.
     */
    private Rect lineBounds = new Rect();
    private Rect dividerBounds = new Rect();
    private OnRangeChangeListener rangeChangeListener;

    public HotelRangeSeekBar(Context context) {
        this(context, null);
    }

    public HotelRangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, ResourceIds.Attr.mtRangeSeekBarStyle);
    }

    /**
     * thumbDrawable must be resolved before thumbWidth, thumbHeight and the offsets are derived
     * from it further down.
     */
    public HotelRangeSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        Resources res = getResources();
        // 加载用户自定义属性
        TypedArray a =
            context.obtainStyledAttributes(attrs, ResourceIds.Styleable.HotelRangeSeekBar, defStyle, 0);

        // 改成px值
        float defaultLineHeight = res.getDimension(ResourceIds.Dimen.default_rangeseekbar_line_height);
        lineHeight = a.getDimension(ResourceIds.Styleable.HotelRangeSeekBar_lineHeight1, defaultLineHeight);

        lineDrawable = getDrawableOrDefault(a, res, ResourceIds.Styleable.HotelRangeSeekBar_drawableLine1,
            ResourceIds.DrawableRes.commonui_range_seekbar_line);
        lineSelectedDrawable = getDrawableOrDefault(a, res,
            ResourceIds.Styleable.HotelRangeSeekBar_drawableLineSelected1,
            ResourceIds.DrawableRes.commonui_rangeseekbar_line_selected);
        thumbDrawable = getDrawableOrDefault(a, res, ResourceIds.Styleable.HotelRangeSeekBar_drawableThumb1,
            ResourceIds.DrawableRes.commonui_rangeseekbar_node_edge);
        dividerDrawable = res.getDrawable(ResourceIds.DrawableRes.rangeseekbar_horizontal_divider);
        float defaultSize = res.getDimension(ResourceIds.Dimen.default_rangeseekbar_text_size);
        textPaint.setTextSize(a.getDimension(ResourceIds.Styleable.HotelRangeSeekBar_android_textSize, defaultSize));
        textColor = a.getColor(ResourceIds.Styleable.HotelRangeSeekBar_android_textColor, Color.WHITE);
        // An unset text color falls back to the paint's current color.
        if (!a.hasValue(ResourceIds.Styleable.HotelRangeSeekBar_android_textColor)) {
            textColor = textPaint.getColor();
        }
        textGrayColor = a.getColor(ResourceIds.Styleable.HotelRangeSeekBar_textGrayColor1, Color.WHITE);
        // Recycled only after the last attribute read, because the array must not be read once
        // recycled.
        a.recycle();
        textPaint.setAntiAlias(true);
        // Any drawable type works; its intrinsic size is the thumb size.
        thumbWidth = thumbDrawable.getIntrinsicWidth();
        thumbHeight = thumbDrawable.getIntrinsicHeight();

        // thumbWidth / 2 is integer division: a 31 px thumb with 10 px left padding gives 15 + 1 +
        // 10 = 26.
        startOffset = thumbWidth / 2 +1+ getPaddingLeft();
        endOffset = thumbWidth / 2 + 1+ getPaddingRight();
    }

    /**
     * Prefers the drawable set in XML for the attribute and loads the library default only when
     * that lookup yields null.
     */
    private static Drawable getDrawableOrDefault(TypedArray a, Resources res, int id, int drawableId) {
        Drawable drawable = a.getDrawable(id);
        if (drawable == null) {
            drawable = res.getDrawable(drawableId);
        }
        return drawable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Zero steps collapses the view to 0 by 0.
        if (steps == 0) {
            setMeasuredDimension(0, 0);
            return;
        }

        int w = MeasureSpec.getSize(widthMeasureSpec);

        int h = MeasureSpec.getSize(heightMeasureSpec);

        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Width always follows the spec size. Unless the height is EXACTLY, it is the taller of
        // track and thumb, plus two text line heights, 20 px, bottom padding and the divider
        // height; thumb 30, text 20, divider 4 and no padding give 94.
        h = heightMode == MeasureSpec.EXACTLY ? h : (int)(Math.max(lineHeight, thumbHeight) + 0.0f
            + (textPaint.descent() - textPaint.ascent()) * 2.0f + 20.0f + getPaddingBottom() + dividerDrawable.getIntrinsicHeight());

        setMeasuredDimension(w, h);

    }

    /**
     * 滑块的触摸事件处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true, so the view keeps receiving the rest of the gesture after
        // ACTION_DOWN.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 设置哪一个curNodes进入按下状态
                setPressedThumb(toRatio(event.getX()));

                // Moves the captured thumb straight to the finger, so a tap near a thumb jumps it
                // without waiting for a move.
                dragPressedThumb(event.getX());
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The pressed state is cleared, then both thumbs snap to their nearest step, so
                // the stored ratios sit on nodes between gestures.
                clearPressedThumbs();
                leftThumb.syncStep();
                rightThumb.syncStep();
                invalidate();

                if (rangeChangeListener != null) {
                    getMinThumb().getStep();
                    getMaxThumb().getStep();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                dragPressedThumb(event.getX());
                invalidate();
                break;
            default:
        }
        return true;

    }

    /**
     * setPressedThumb marks at most one thumb, so this returns that thumb, or null when the touch
     * began away from both.
     */
    private Thumb getPressedThumb() {
        Thumb touchedThumb = null;
        if (leftThumb.pressed) {
            touchedThumb = leftThumb;
        } else if (rightThumb.pressed) {
            touchedThumb = rightThumb;
        }
        return touchedThumb;
    }

    /**
     * 检测触摸到那个curNodes
     *
     * @param touchRatio 触摸焦点在steps上的比率
     */
    private void setPressedThumb(float touchRatio) {
        // 所有curNodes都不按下, 会在move event中进行更新
        // 这样在点击的时候如果两个curNodes都不按下, 则move来了也是不动的
        clearPressedThumbs();

        // A touch captures a thumb within 0.6 of a step: with steps 5 the window is 0.12, so a
        // touch at 0.5 grabs a thumb at 0.6 but not one at 0.8. When both qualify, as at the start
        // when both sit at 0, the left thumb wins.
        float distance = 1f / steps * 0.6f;

        if (Math.abs(leftThumb.ratio - touchRatio) < distance) {
            //设置该curNodes被按下，然后再touch move时会判断是否被按下
            //如果被按下就修改左滑块的位置情况
            leftThumb.pressed = true;
        } else if (Math.abs(rightThumb.ratio - touchRatio) < distance) {
            rightThumb.pressed = true;
        }
    }

    private void clearPressedThumbs() {
        leftThumb.pressed = false;
        rightThumb.pressed = false;
    }

    /**
     * 转化成在steps上的比率
     *
     * @return
     */
    private float toRatio(float x) {
        // Width 300, no padding and a 30 px thumb give offsets of 16 and a 268 px track, so x =
        // 150 maps to 134 / 268 = 0.5; points beyond the track fall outside 0 to 1.
        return (x - startOffset) / getLineWidth();
    }

    /**
     * 更新hold住的curNodes位置
     *
     * @param x 手指触摸位置
     */
    private void dragPressedThumb(float x) {
        Thumb pressedThumb = getPressedThumb();
        if (pressedThumb != null) {
            float ratio = toRatio(x);
            // Out-of-range ratios are ignored rather than clamped, so a finger past either end
            // leaves the thumb at its last valid ratio.
            if (isRatioValid(ratio)) {
                pressedThumb.ratio = ratio;
            }
        }
    }

    private float getLineCenter() {

        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
    }

    /**
     * 上白线所占高度
     *
     * @return
     */
    private float getLineTop() {
        return getLineCenter() - getLineHeight() / 2;
    }

    private float getLineBottom() {
        return getLineCenter() + getLineHeight() / 2;
    }

    private void drawBitmapAt(float ratio, Drawable drawable, Canvas canvas, float y) {
        // Centres the drawable horizontally on the ratio's point along the track, with its top
        // edge at y.
        int left = (int) (startOffset+getLineWidth()*ratio-(thumbWidth/2));

        drawable.setBounds(left, (int) y, left + thumbWidth, (int) y + thumbHeight);
        drawable.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Labels from the lower step to the upper step, inclusive, use textColor; the others use
        // the gray colour.
        int leftThumbStep = getMinThumb().getStep();
        int rightThumbStep = getMaxThumb().getStep();

        for (int i = 0; labels != null && i <= steps; i++) {

            boolean outside;
            if (i >= leftThumbStep && i <= rightThumbStep) {
                outside = false;
            } else {
                outside = true;
            }

            String label = labels.get(i);

            float textWidth = textPaint.measureText(label);

            // Each label is centred on its node; all labels share one baseline, 10 px plus one
            // text line below the view top, and top padding does not move it.
            float x = startOffset + ((float) i / steps) * getLineWidth() - textWidth / 2;

            float y = 10.0f + textPaint.descent() - textPaint.ascent();

            if (outside) {
                if (textGrayColor != Color.WHITE) {
                    textPaint.setColor(textGrayColor);
                }
            } else {
                textPaint.setColor(textColor);
            }

            canvas.drawText(label, x, y, textPaint);
        }

        // The tick row starts at track height plus text size plus 8 px; each tick takes its left
        // edge from its node, its own intrinsic width and the divider's minimum height.
        float select_top = (int)getLineHeight() + textPaint.getTextSize() + 8;
        dividerBounds.set((int)startOffset, (int)select_top, (int)(getWidth() - endOffset), (int)select_top + dividerDrawable.getMinimumHeight());
        for (int i = 0; i <= steps; ++i) {
            dividerBounds.left = (int) (startOffset + (float) i / steps * getLineWidth());
            dividerBounds.right = dividerBounds.left + dividerDrawable.getIntrinsicWidth();
            dividerDrawable.setBounds(dividerBounds);
            dividerDrawable.draw(canvas);
        }

        // Moves past the ticks and an 8 px gap; the result is the top edge of the thumbs and the
        // reference for the track.
        select_top += dividerDrawable.getMinimumHeight() + 8;



        // Uses the continuous ratio, so the highlighted span follows the finger during a drag; the
        // multiply by steps here cancels the divide below.
        float leftPos = getMinThumb().ratio * steps;
        float rightPos = getMaxThumb().ratio * steps;

        Rect rect = lineBounds;
        // Centres the track vertically on the thumb drawable's minimum height.
        int top = (int)(select_top + (thumbDrawable.getMinimumHeight() - getLineHeight()) / 2.0f);
        rect.set((int) startOffset, top, (int) (getWidth() - endOffset), (int) (top + getLineHeight()));
        Drawable drawable;

        // Three segments: unselected from the start to the lower thumb, selected up to the upper
        // thumb, unselected to the end, each starting where the previous one ended.
        drawable = lineDrawable;
        rect.left = (int)startOffset;
        rect.right = (int) (startOffset + (leftPos / steps) * getLineWidth());
        drawable.setBounds(rect);
        drawable.draw(canvas);

        drawable = lineSelectedDrawable;
        rect.left = rect.right;
        rect.right = (int) (startOffset + (rightPos / steps) * getLineWidth());
        drawable.setBounds(rect);
        drawable.draw(canvas);

        drawable = lineDrawable;
        rect.left = rect.right;
        rect.right = (int)(startOffset + getLineWidth());
        drawable.setBounds(rect);
        drawable.draw(canvas);

        // 判断curNodes的绘制顺序，即按下的后绘制
        if (leftThumb.pressed) {
            drawThumb(rightThumb, canvas, select_top);
            drawThumb(leftThumb, canvas, select_top);
        } else {
            drawThumb(leftThumb, canvas, select_top);
            drawThumb(rightThumb, canvas, select_top);
        }
    }

    public void setOnRangeChangeListener(OnRangeChangeListener rangeSeekBarChangeListener) {
        this.rangeChangeListener = rangeSeekBarChangeListener;
    }


    private float getIndicatorTop() {

        float bitmap_h = thumbHeight;
        float _indicatorTop = (bitmap_h - getLineHeight()) / 2.0f;
        if (_indicatorTop < 0) {
            _indicatorTop = 0;
        }
        _indicatorTop = getLineBottom() + _indicatorTop + 10.0f;
        return _indicatorTop;
    }

    private float getTextTop() {

        float _indicatorTop = getIndicatorTop();
        _indicatorTop += dividerDrawable.getIntrinsicHeight() + 5.0f;
        return _indicatorTop;
    }

    private void drawThumb(Thumb thumb, Canvas canvas, float thumbTop) {
        drawBitmapAt(thumb.ratio, thumbDrawable, canvas, thumbTop);
    }

    /**
     * 在steps上所占总长度
     *
     * @return
     */
    private float getLineWidth() {
        // Depends on getWidth(), so ratios and drawn positions only mean something after layout.
        return getWidth() - startOffset - endOffset;
    }

    private float getLineHeight() {
        return lineHeight;
    }

    /**
     * Compares snapped steps, not raw ratios, so crossed thumbs still yield the right minimum; on
     * equal steps getMinThumb returns the right thumb and getMaxThumb the left.
     */
    private Thumb getMinThumb() {
        if (leftThumb.getStep() < rightThumb.getStep()) {
            return leftThumb;
        } else {
            return rightThumb;
        }
    }

    private Thumb getMaxThumb() {
        if (leftThumb.getStep() < rightThumb.getStep()) {
            return rightThumb;
        } else {
            return leftThumb;
        }
    }

    /**
     * Inclusive at both ends, so ratios of exactly 0 and 1 are accepted.
     */
    private static boolean isRatioValid(float ratio) {
        return ratio >= 0 && ratio <= 1;
    }

    // 通过更改ratio，就可以更改里面的step
    final class Thumb {
        /**
         * Fraction of the track from 0 to 1; both thumbs start at 0, and the step is always
         * derived from it.
         */
        float ratio;
        boolean pressed;

        /**
         * Rounds half up to the nearest node: ratio 0.5 with steps 5 gives 2.5 + 0.5, truncated to
         * 3.
         */
        public final int getStep() {
            return (int) (ratio * steps + 0.5);
        }

        /**
         * Snaps ratio onto its node; step 3 of 5 sets ratio to 0.6.
         */
        public final void syncStep() {
            setStep(getStep());
        }

        private void setStep(int step) {
            ratio = ((float) step) / steps;
        }
    }

    public interface OnRangeChangeListener {}
}
