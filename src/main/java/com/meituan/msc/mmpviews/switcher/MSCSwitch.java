/*
 * Draws a two-state control either as a rounded toggle track with a sliding thumb or as a square
 * checkbox with a check glyph from an icon font, and toggles it on a tap. onDraw reads the view's
 * shadow node for its left and top layout insets, builds a fixed-size rect there, then hands off
 * to drawSwitch or drawCheckbox, which share one Paint and reset its style and color before each
 * shape. The setters store state and call invalidate to redraw. A short, nearly still tap flips
 * checked, redraws, and dispatches a SwitchChangeEvent with the new value.
 */
package com.meituan.msc.mmpviews.switcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.meituan.android.msc.yoga.YogaEdge;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.mmpviews.icon.MSCIcon;
import com.meituan.msc.mmpviews.util.ColorUtil;
import com.meituan.msc.mmpviews.view.MPViewGroup;
import com.meituan.msc.modules.reporter.MSCLog;
import com.meituan.msc.uimanager.PixelUtil;

/**
 * 开关类型switch和checkbox
 */
public class MSCSwitch extends MPViewGroup {

    /**
     * Shared by both draw paths, so each drawing step sets style and color itself instead of
     * relying on the previous step.
     */
    public Paint paint;
    public boolean checkboxType;       // checkbox/icon type
    public boolean checked = false;      // false for off, true for on
    public int switchColor = -1;       // Color of switch
    private boolean switchColorParsed = false;   // true when switchColor came from a parsed color
    public int thumbMargin = 3;
    public boolean disabled;   // true for disabled
    public int clickTimeout = 251;
    /**
     * Set on ACTION_DOWN, with coordinates in dp, and compared on ACTION_UP to decide whether the
     * gesture was a tap.
     */
    public long touchDownTime = 0;
    public float touchDownX = 0;
    public float touchDownY = 0;

    public MSCSwitch(Context context, boolean checkboxType) {
        super(context);
        this.checkboxType = checkboxType;

        // Center alignment and the icon typeface matter only for the checkbox glyph, whose x is
        // the box center.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(PixelUtil.dpToPx(16.0F));
        paint.setAntiAlias(true);
        Typeface iconfont = Typeface.createFromAsset(getContext().getAssets(), "fonts/weui.ttf");
        paint.setTypeface(iconfont);
    }

    /**
     * Invalidates only on an actual change, so repeating the same value does not trigger a redraw.
     */
    public void setCheckboxType(boolean checkboxType) {
        if (this.checkboxType != checkboxType) {
            this.checkboxType = checkboxType;
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The casts assume the context is a ReactContext and that the node registered under this
        // view's id is an MPSwitchShadowNode.
        MPSwitchShadowNode shadowNode = (MPSwitchShadowNode) ((ReactContext) this.getContext())
                .getUIImplementation().resolveShadowNode(this.getId());

        float x = shadowNode.getLayoutInsets().get(YogaEdge.LEFT).value;
        float y = shadowNode.getLayoutInsets().get(YogaEdge.TOP).value;

        // The size is fixed regardless of the view bounds: 23x23 dp for the checkbox and 50x30 dp
        // for the switch, with the origin truncated to int. For example, at x=4.7, y=0 and density
        // 2, the switch rect is (4,0,104,60).
        RectF rectF = new RectF((int) x, (int) y, (int) x + PixelUtil.dpToPxInt(checkboxType ? 23.0 : 50.0),
                (int) y + PixelUtil.dpToPxInt(checkboxType ? 23.0 : 30.0));
        if (checkboxType) {
            drawCheckbox(canvas, rectF, x, y);
        } else {
            drawSwitch(canvas, rectF);
        }

    }

    /**
     * 绘制switch开关
     */
    private void drawSwitch(Canvas canvas, RectF rectF) {
        // -1 means no color was set and the default green is used, unless it is a parsed opaque
        // white, which has the same int value.
        int color = this.switchColor == -1 && !switchColorParsed ? Color.parseColor("#04BE02") : this.switchColor;
        int strokeColor = Color.parseColor("#DFDFDF");
        int strokeWidth = PixelUtil.dpToPxInt(1.0);

        if (disabled) {
            // Keeps the RGB bits and replaces the alpha with round(63.75)=64 whatever it was, e.g.
            // 0xFF04BE02 becomes 0x4004BE02.
            color = (color & 0x00ffffff) | (Math.round(255 * .25f) << 24);
        }
        // 绘制外边框
        if (checked) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawRoundRect(rectF, PixelUtil.dpToPx(15.0F), PixelUtil.dpToPx(15.0F), paint);

            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
        }
        // Draws the colored fill when checked, or the grey outline over the white fill when
        // unchecked; a 15 dp radius is half the 30 dp height, so the ends are semicircles.
        canvas.drawRoundRect(rectF, PixelUtil.dpToPx(15.0F), PixelUtil.dpToPx(15.0F), paint);
        // 绘制球
        int circleDiameter = PixelUtil.dpToPxInt(30.0);
        // When checked, the thumb touches the right edge, inset by the stroke width on the right,
        // top and bottom; when unchecked, it spans the left 30 dp at full height. At density 2
        // with rect (0,0,100,60) and stroke 2: checked (38,2,98,58), unchecked (0,0,60,60).
        int left = (int) (checked ? rectF.right - strokeWidth - circleDiameter : rectF.left);
        int right = (int) (checked ? rectF.right - strokeWidth : rectF.left + circleDiameter);
        int top = (int) (checked ? rectF.top + strokeWidth : rectF.top);
        int bottom = (int) (checked ? rectF.bottom - strokeWidth : rectF.bottom);

        RectF balloonRectF = new RectF(left, top, right, bottom);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawOval(balloonRectF, paint);

        // Only the unchecked thumb gets an outline, since it sits on a white track.
        if (!checked) {
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawOval(balloonRectF, paint);
        }
    }

    /**
     * 绘制checkbox
     */
    private void drawCheckbox(Canvas canvas, RectF rectF, float size, float y) {
        int backgroundColor = this.switchColor == -1 && !switchColorParsed ? Color.parseColor("#04BE02") : this.switchColor;
        int fontColor = backgroundColor;
        int borderColor = Color.parseColor("#DFDFDF");

        if (disabled) {
            borderColor = Color.rgb(209, 209, 209);
        }

        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(PixelUtil.dpToPx(1.0F));
        // The border is drawn first, so the disabled fill drawn next covers its inner half.
        canvas.drawRoundRect(rectF, PixelUtil.dpToPx(3.0F), PixelUtil.dpToPx(3.0F), paint);

        if (disabled) {
            backgroundColor = Color.rgb(225, 225, 225);
            paint.setColor(backgroundColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(rectF, PixelUtil.dpToPx(3.0F), PixelUtil.dpToPx(3.0F), paint);
        }

        if (checked) {
            if (disabled) {
                fontColor = Color.rgb(173, 173, 173);
            }

            paint.setColor(fontColor);
            paint.setStyle(Paint.Style.FILL);
            float textX = rectF.width() / 2.0f + size;
            // Shifting the baseline by -(descent+ascent)/2 centers the glyph vertically; with
            // ascent -15 and descent 4, the baseline sits 5.5 px below the box center.
            float textY = rectF.height() / 2.0f + y - (paint.descent() + paint.ascent()) / 2.0f;
            canvas.drawText(MSCIcon.IconType.success_no_circle.glyph, textX, textY, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning false leaves the touch unconsumed, so it can reach the parent.
        if (disabled) {
            return false;
        }
        // Masking strips the pointer-index bits, so indexed variants fall into the base cases.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchDownTime = System.currentTimeMillis();
                touchDownX = PixelUtil.pxToDp(motionEvent.getX());
                touchDownY = PixelUtil.pxToDp(motionEvent.getY());
                break;
            // A cancelled touch never toggles.
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:
                long delta = System.currentTimeMillis() - touchDownTime;
                double xDelta = Math.pow(Math.abs(PixelUtil.pxToDp(motionEvent.getX()) - touchDownX), 2);
                double yDelta = Math.pow(Math.abs(PixelUtil.pxToDp(motionEvent.getY()) - touchDownY), 2);

                // 判断是点击事件
                if (delta < 251L && Math.sqrt(xDelta + yDelta) < 3.0) {
                    boolean newState = !checked;
                    // The view updates and redraws before the event goes out, whatever the
                    // listener does.
                    setChecked(newState);
                    dispatchChangeEvent(newState);

                }
                break;
            default:
                break;
        }
        // Claiming every action while enabled keeps the view receiving the gesture after
        // ACTION_DOWN.
        return true;
    }

    public void setSwitchColor(String color) {
        int intColor = -1;
        boolean parsed = false;
        try {
            intColor = ColorUtil.parseColor(color);
            parsed = true;
        } catch (Exception e) {
            // On a parse failure, the color is reset to -1 with parsed false, so drawing falls
            // back to the default green.
            MSCLog.error("MSCSwitch", e, new Object[]{"setColor color error:", color});
        }

        this.switchColor = intColor;
        this.switchColorParsed = parsed;
        invalidate();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
        invalidate();
    }

    private void dispatchChangeEvent(final boolean checked) {
        ((ReactContext) getContext()).getUIManagerModule().getEventDispatcher()
                .dispatchEvent(new SwitchChangeEvent(getId(), checked, this));
    }
}
