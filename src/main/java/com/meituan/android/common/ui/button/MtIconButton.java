/*
 * Sizes a button's padding from the centered position of its icon-plus-text block.
 * setCompoundDrawablesWithIntrinsicBounds records which sides hold a drawable and their summed
 * intrinsic width or height, then requests layout. onLayout measures the current text with the
 * button's paint and adds the icons and the icon gap. It splits the leftover width or height in
 * half and turns that into padding on the icon sides plus a compound drawable padding. The gap
 * comes from the button_icon_padding attribute or setIconPadding.
 */
package com.meituan.android.common.ui.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.meituan.android.common.ui.R;

public class MtIconButton extends AppCompatButton {
    /**
     * Padding values persist between layouts: on an axis with no icon the switch below is not
     * entered, so these keep whatever they last held (0 at first).
     */
    private int paddingLeft = 0;

    /**
     * Sum of the intrinsic sizes of the drawables on that axis, so with both a left and a right
     * icon iconWidth covers both.
     */
    private int iconWidth;
    private int iconHeight;

    private int iconPadding;

    /**
     * Hold IconPosition constants; until setCompoundDrawablesWithIntrinsicBounds runs they are 0,
     * which matches no constant, so onLayout leaves the padding fields untouched.
     */
    private int horizontalPosition;
    private int verticalPosition;

    private int paddingRight = 0;
    private int paddingTop = 0;
    private int paddingBottom = 0;


    private Rect textBounds = new Rect();

    /**
     * Unlike the other constructors this one does not call init, so iconPadding stays 0 until
     * setIconPadding is called.
     */
    public MtIconButton(Context context) {
        super(context);
    }

    public MtIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MtIconButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (textBounds == null) {
            textBounds = new Rect();
        }

        //获取自定义属性
        TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.MtIconButton);
        // Read in pixels with a default of 0; the TypedArray is recycled only after the value is
        // copied out.
        int iconPadding = styledAttributes.getDimensionPixelSize(R.styleable.MtIconButton_button_icon_padding, 0);
        setIconPadding(iconPadding);
        styledAttributes.recycle();
    }

    /**
     * Requesting layout makes onLayout recompute the paddings with the new gap.
     */
    public void setIconPadding(int padding) {
        this.iconPadding = padding;
        requestLayout();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        Paint paint = getPaint();
        // 计算文本宽高
        String text = getText().toString();
        // Text bounds are measured from the paint on every layout, so a text change is picked up
        // on the next layout pass.
        paint.getTextBounds(text, 0, text.length(), textBounds);

        //计算padding
        //水平方向
        if(horizontalPosition == IconPosition.LEFT || horizontalPosition == IconPosition.RIGHT || horizontalPosition == IconPosition.HORIZONTAL_BOTH){
            int iconWidth = this.iconWidth;
            int textWidth = textBounds.width();

            int gap = iconPadding;
            if(horizontalPosition == IconPosition.HORIZONTAL_BOTH){
                gap *= 2;
            }

            int content = iconWidth + textWidth + gap;
            int w = getWidth();

            // Half the space left over around the block, e.g. width 300, icon 24, text 100, gap 8
            // gives content 132 and leftRight = 150 - 66 = 84.
            int leftRight = (int) (w / 2.0 - content / 2.0);

            // With the numbers above the drawable padding becomes -84 + 8 = -76; when both axes
            // have icons the vertical branch sets this again, so its value is the one kept.
            setCompoundDrawablePadding(-leftRight + iconPadding);

            switch (horizontalPosition){
                case IconPosition.LEFT:
                    paddingLeft = leftRight;
                    paddingRight = 0;
                    break;
                case IconPosition.RIGHT:
                    paddingRight = leftRight;
                    paddingLeft = 0;
                    break;
                case IconPosition.HORIZONTAL_BOTH:
                    paddingLeft = leftRight;
                    paddingRight = leftRight;
                    break;
                default:
                    break;
            }
        }

        //垂直方向
        if(verticalPosition == IconPosition.TOP || verticalPosition == IconPosition.BOTTOM || verticalPosition == IconPosition.VERTICAL_BOTH){
            int iconHeight = this.iconHeight;
            int textHeight = textBounds.height();

            int gap = iconPadding;
            if(verticalPosition == IconPosition.VERTICAL_BOTH){
                gap *= 2;
            }

            int content = iconHeight + textHeight + gap;
            int h = getHeight();

            int topBottom = (int) (h / 2.0 - content / 2.0);

            setCompoundDrawablePadding(-topBottom + iconPadding);

            switch (verticalPosition){
                case IconPosition.TOP:
                    paddingTop = topBottom;
                    paddingBottom = 0;
                    break;
                case IconPosition.BOTTOM:
                    paddingBottom = topBottom;
                    paddingTop = 0;
                    break;
                case IconPosition.VERTICAL_BOTH:
                    paddingTop = topBottom;
                    paddingBottom = topBottom;
                    break;
                default:
                    break;
            }
        }

        // Applies whichever of the four values the two branches above set, plus any left over from
        // earlier layouts.
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);


    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);

        //水平方向
        if(left != null && right != null) {
            //both
            iconWidth = left.getIntrinsicWidth() + right.getIntrinsicWidth();
            horizontalPosition = IconPosition.HORIZONTAL_BOTH;
        }
        else if(left != null){
            //left
            iconWidth = left.getIntrinsicWidth();
            horizontalPosition = IconPosition.LEFT;
        }
        else if(right != null){
            //right
            iconWidth = right.getIntrinsicWidth();
            horizontalPosition = IconPosition.RIGHT;
        }
        else {
            iconWidth = 0;
            horizontalPosition = IconPosition.NONE;
        }

        //垂直方向
        if(top != null && bottom != null) {
            //both
            iconHeight = top.getIntrinsicHeight() + bottom.getIntrinsicHeight();
            verticalPosition = IconPosition.VERTICAL_BOTH;
        }
        else if(top != null){
            //top
            iconHeight = top.getIntrinsicHeight();
            verticalPosition = IconPosition.TOP;
        }
        else if(bottom != null){
            //bottom
            iconHeight = bottom.getIntrinsicHeight();
            verticalPosition = IconPosition.BOTTOM;
        }
        else {
            iconHeight = 0;
            verticalPosition = IconPosition.NONE;
        }

        requestLayout();
    }

    /**
     * Horizontal and vertical values are distinct integers, so one field per axis can be compared
     * against them without ambiguity.
     */
    static final class IconPosition {

        public static final int NONE = 1; //不存在icon
        public static final int HORIZONTAL_BOTH = 2; //水平居中，前后都有icon
        public static final int LEFT = 3; //前面带icon
        public static final int RIGHT = 4; //后面带icon

        public static final int VERTICAL_BOTH = 5; //垂直居中，上下都有icon
        public static final int TOP = 6; //上面带icon
        public static final int BOTTOM = 7; //下面带icon

        protected IconPosition(){

        }
    }

}
