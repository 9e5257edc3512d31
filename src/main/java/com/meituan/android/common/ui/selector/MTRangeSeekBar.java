/*
 * Draws a row of text labels over a horizontal track with two draggable thumbs that choose a start
 * and an end among rangeCount + 1 evenly spaced stops. Each thumb is a ThumbState holding a stop
 * index and a pixel x. onDraw works out the step width from the current view width, places the
 * thumbs from their indices on the first draw, and records textBaseline. drawThumb and the touch
 * hit test both read textBaseline, so touches only make sense after a draw. A gesture runs down
 * (pick a thumb), move (follow the finger within limits and round to the nearest stop), then up or
 * cancel (snap to the stop and copy both indices into range).
 */
package com.meituan.android.common.ui.selector;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.android.common.ui.R;

import java.util.List;

public class MTRangeSeekBar extends View {
    private Paint textPaint;//画文字
    private float density;//密度
    private Resources resources;
    private int rangeCount;//分为n段
    private OnRangeChangedListener rangeListener;//范围变化
    private List<String> labels;//标签
    private float lineHeight;//线宽是多少
    /**
     * Recomputed on every draw; it ends as the top of the thumb area, which drawThumb and the
     * touch hit test both use.
     */
    private float textBaseline = 0f;//文字baseline
    private float stepWidth;//每一段是多宽
    private float trackWidth;//总长
    private Drawable thumbDrawable;//点是什么
    private String defaultLineColor;//灰线
    private String selectedLineColor;//绿线
    private boolean touchingThumb = false;//点是否被按住
    private ThumbState leftThumb;
    private ThumbState rightThumb;
    /**
     * Cleared after the first draw. After that, thumb x values change only through touches, so a
     * later width change does not move a thumb until it is released.
     */
    private boolean needsInit = true;
    /**
     * 当前选择范围
     */
    private RangeValues range;

    public MTRangeSeekBar(Context context) {
        this(context, null);
    }

    public MTRangeSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MTRangeSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint = new Paint();
        resources = getResources();
        density = resources.getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MTRangeSeekBar, defStyleAttr, 0);
        lineHeight = a.getDimension(R.styleable.MTRangeSeekBar_lineHeight, 4 * density);
        // Colors are kept as strings and parsed with Color.parseColor on every draw; missing
        // attributes fall back to the defaults set below.
        defaultLineColor = a.getString(R.styleable.MTRangeSeekBar_colorLineDefault);
        selectedLineColor = a.getString(R.styleable.MTRangeSeekBar_colorLineSelected);
        Drawable drawable = a.getDrawable(R.styleable.MTRangeSeekBar_drawableThumb);
        // Without a thumb attribute the library's own thumb drawable is used.
        thumbDrawable = drawable == null ? resources.getDrawable(R.drawable.commonui_range_seekbar_thumb) : drawable;
        float defaultTextSize = resources.getDimension(R.dimen.commonui_range_seek_bar_title_text_size);
        float textSize = a.getDimension(R.styleable.MTRangeSeekBar_android_textSize, defaultTextSize);
        a.recycle();
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        if (selectedLineColor == null) selectedLineColor = "#06C1AE";
        if (defaultLineColor == null) defaultLineColor = "#EFEFEF";
        leftThumb = new ThumbState();
        rightThumb = new ThumbState();
        range = new RangeValues();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        rangeListener = listener;
    }

    public int[] getRange() {
        return new int[]{range.min, range.max};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        float height;
        // With an exact height, the height is still never less than the thumb so the thumb bitmap
        // fits. Otherwise it is padding, plus the larger of line and thumb, plus one text line,
        // plus the 4dp gap and half the line height used when drawing.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
            height = Math.max(height, thumbDrawable.getIntrinsicHeight());
        } else {
            height = getPaddingTop();
            height += Math.max(lineHeight, thumbDrawable.getIntrinsicHeight());
            height += (textPaint.descent() - textPaint.ascent());
            height += 4 * density + lineHeight / 2;
            height += getPaddingBottom();
        }
        setMeasuredDimension(width, (int) height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One thumb width is taken off so that a thumb whose left edge sits at stop rangeCount
        // still ends at the right padding; e.g. width 400, padding 20 each side and thumb 40 give
        // trackWidth 320.
        trackWidth = getWidth() - getPaddingLeft() - getPaddingRight() - thumbDrawable.getIntrinsicWidth();
        // Float division, so a rangeCount of 0 yields Infinity or NaN rather than an exception;
        // with the example above and rangeCount 4, stepWidth is 80.
        stepWidth = trackWidth / rangeCount;
        // Thumb positions depend on stepWidth, which exists only once the view has a width, so
        // they are first placed here.
        if (needsInit) {
            needsInit = false;
            leftThumb.x = indexToX(leftThumb.index);
            rightThumb.x = indexToX(rightThumb.index);
        }
        int count = labels == null ? 0 : labels.size();//标签个数
        textBaseline = getPaddingTop();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textBaseline += (textPaint.descent() - textPaint.ascent());
        for (int i = 0; i < count; i++) {//画文字
            float centerX = indexToCenterX(i);
            // Only the labels under the two selected stops get the highlight color.
            if (i == leftThumb.index || i == rightThumb.index) {//两端点处的文字高亮
                textPaint.setColor(resources.getColor(R.color.commonui_tab_indicator_color));
            } else {//其他文字变灰
                textPaint.setColor(resources.getColor(R.color.commonui_unusable_color));
            }
            canvas.drawText(labels.get(i), centerX, textBaseline, textPaint);
        }
        // The track runs from the center of a thumb at stop 0 to the center of one at stop
        // rangeCount.
        float startX = getPaddingLeft() +
                thumbDrawable.getIntrinsicWidth() / 2;//轨道起点x
        float leftX = leftThumb.x + thumbDrawable.getIntrinsicWidth() / 2;//左端x
        float rightX = rightThumb.x + thumbDrawable.getIntrinsicWidth() / 2;//右端x
        float endX = trackWidth + startX;//轨道终点x
        textBaseline += 4 * density;
        final int lineY = (int) (textBaseline + thumbDrawable.getIntrinsicHeight() / 2);
        Paint paint = new Paint();
        paint.setStrokeWidth(lineHeight);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor(defaultLineColor));
        // Grey segments go outside the thumbs and the selected color between their centers; the
        // thumbs are drawn last so they cover the line ends.
        canvas.drawLine(startX, lineY, leftX, lineY, paint);
        canvas.drawLine(rightX, lineY, endX, lineY, paint);
        paint.setColor(Color.parseColor(selectedLineColor));
        canvas.drawLine(leftX, lineY, rightX, lineY, paint);  //中间绿线
        drawThumb(leftThumb.x, thumbDrawable, canvas);
        drawThumb(rightThumb.x, thumbDrawable, canvas);//画两个点
    }

    private void drawThumb(float x, Drawable thumb, Canvas canvas) {
        // The thumb drawable is drawn at its intrinsic size. Its top
        // sits at textBaseline + lineHeight / 2.
        int left = (int) x;
        int top = (int) (textBaseline + lineHeight / 2);
        thumb.setBounds(left, top, left + thumb.getIntrinsicWidth(), top + thumb.getIntrinsicHeight());
        thumb.draw(canvas);
    }


    /**
     * Left edge of a thumb at the given stop; in the example, stop 2 gives 20 + 2 * 80 = 180.
     */
    private float indexToX(int index) {
        return getPaddingLeft() + index * stepWidth;
    }

    /**
     * Center of the given stop, used for label placement and hit tests; stop 2 gives 200 in the
     * example.
     */
    private float indexToCenterX(int index) {
        return getPaddingLeft() + index * stepWidth + thumbDrawable.getIntrinsicWidth() / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();
                // The vertical band is the same as the bounds drawThumb gives the thumb.
                touchingThumb = y >= textBaseline + lineHeight / 2 && y <= textBaseline + lineHeight / 2 + thumbDrawable.getIntrinsicHeight();
                if (touchingThumb) {
                    // The hit test uses the center of the thumb's stop, not its x. The left thumb
                    // is checked first, so where the two overlap the left one wins.
                    if (Math.abs(x - indexToCenterX(leftThumb.index)) < thumbDrawable.getIntrinsicWidth() / 2) {//按中左点
                        leftThumb.dragging = true;
                    } else if (Math.abs(x - indexToCenterX(rightThumb.index)) < thumbDrawable.getIntrinsicWidth() / 2) {//按中右点
                        rightThumb.dragging = true;
                    } else {
                        touchingThumb = false;
                    }
                }
                // Returning false on a miss makes the view ignore the rest of that gesture.
                if (!touchingThumb) return false;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchingThumb) {
                    setThumbPoi(event.getX());
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchingThumb) {
                    // The dragged thumb snaps from the finger position to the exact x of its
                    // rounded stop before the indices are copied into range.
                    if (leftThumb.dragging) {
                        leftThumb.x = indexToX(leftThumb.index);
                    } else if (rightThumb.dragging) {
                        rightThumb.x = indexToX(rightThumb.index);
                    }
                    leftThumb.dragging = false;
                    rightThumb.dragging = false;
                    touchingThumb = false;
                    invalidate();
                    range.min = leftThumb.index;
                    range.max = rightThumb.index;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Centers the dragged thumb under the finger and updates its stop from the new left edge. A
     * move outside isThumbMovable's limits is ignored, so the thumb stays where it was last
     * accepted.
     */
    private void setThumbPoi(float curX) {
        if (leftThumb.dragging && isThumbMovable(0, rightThumb.index, curX, true)) {
            leftThumb.x = curX - thumbDrawable.getIntrinsicWidth() / 2;
            leftThumb.index = xToIndex(leftThumb.x);
        } else if (rightThumb.dragging && isThumbMovable(leftThumb.index, rangeCount, curX, false)) {
            rightThumb.x = curX - thumbDrawable.getIntrinsicWidth() / 2;
            rightThumb.index = xToIndex(rightThumb.x);
        }
    }

    /**
     * Rounds to the nearest stop, with an exact half going down: padding 20, stepWidth 80 and x
     * 150 give realX 130, index 1 and remainder 50 > 40, so 2. Callers only pass x to the right of
     * paddingLeft, so realX is positive.
     */
    private int xToIndex(float x) {
        float realX = x - getPaddingLeft();
        int index = (int) (realX / stepWidth);
        float remain = realX % stepWidth;
        if (remain > stepWidth / 2) {
            index = index + 1;
        }
        return index;
    }

    private boolean isThumbMovable(int leftLimit, int rightLimit, float curX, boolean isLeft) {
        // The finger must stay strictly inside the outer stop's center and at least leastDis from
        // the other thumb's stop center, so the thumbs never share an index. With stepWidth 80 and
        // thumb 40, leastDis is 40; with the right thumb at stop 3 (center 280), the left finger
        // must lie in (40, 240). Its left edge then stays below 220, and xToIndex gives at most 2.
        float leastDis = Math.max(stepWidth / 2, thumbDrawable.getIntrinsicWidth());
        if (isLeft) {
            return curX > indexToCenterX(leftLimit) &&
                    curX < indexToCenterX(rightLimit) - leastDis;
        } else {
            return curX > indexToCenterX(leftLimit) + leastDis &&
                    curX < indexToCenterX(rightLimit);
        }
    }

    public interface OnRangeChangedListener {
    }

    /**
     * x is the thumb's left edge in view pixels, index is the stop it rounds to, and dragging
     * tells whether the current gesture holds it.
     */
    final class ThumbState {
        float x;
        boolean dragging;
        int index;
    }

    public final class RangeValues {
        public int min = 0;
        /**
         * Copied from the outer rangeCount when the object is created and not updated when
         * rangeCount changes later.
         */
        public int max = rangeCount;
    }
}
