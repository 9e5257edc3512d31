/*
 * Republishes ids from the library's R class as plain static fields, grouped by resource type:
 * attributes, colours, dimensions, drawables and styleables. Each field is assigned from its R
 * field when the class initialises, so it always holds the same id as R. Code can read ResourceIds
 * in place of R; a styleable array and its indexes must still be used together.
 */
package com.meituan.android.common.ui;

/**
 * The resource ids the widgets of this library read, as the values of its R class.
 */
public final class ResourceIds {
    /**
     * A theme attribute id; a widget can pass it as defStyleAttr to obtainStyledAttributes so that
     * a theme can supply its default style.
     */
    public static final class Attr {
        public static final int mtRangeSeekBarStyle = R.attr.mtRangeSeekBarStyle;
    }

    /**
     * Colour resource ids; they become actual colours only when resolved through the context's
     * resources.
     */
    public static final class ColorRes {
        public static final int commonui_black2 = R.color.commonui_black2;
        public static final int commonui_tab_bottomline_color = R.color.commonui_tab_bottomline_color;
        public static final int commonui_tab_indicator_color = R.color.commonui_tab_indicator_color;
        public static final int commonui_tab_popup_background_color = R.color.commonui_tab_popup_background_color;
        public static final int commonui_tab_text_selecter_color_default = R.color.commonui_tab_text_selecter_color_default;
    }

    /**
     * Dimension resource ids; getDimension or getDimensionPixelSize turns them into pixels for the
     * current display density.
     */
    public static final class Dimen {
        public static final int commonui_listselector_item_height = R.dimen.commonui_listselector_item_height;
        public static final int commonui_text_size_h5 = R.dimen.commonui_text_size_h5;
        public static final int commonui_tab_height = R.dimen.commonui_tab_height;
        public static final int commonui_tab_indicator_height = R.dimen.commonui_tab_indicator_height;
        public static final int commonui_tab_text_size = R.dimen.commonui_tab_text_size;
        public static final int commonui_tab_width = R.dimen.commonui_tab_width;
        public static final int default_rangeseekbar_line_height = R.dimen.default_rangeseekbar_line_height;
        public static final int default_rangeseekbar_text_size = R.dimen.default_rangeseekbar_text_size;
    }

    /**
     * Drawable resource ids, resolved to drawables through the context's resources when a widget
     * is built.
     */
    public static final class DrawableRes {
        public static final int commonui_gridselector_item_background = R.drawable.commonui_gridselector_item_background;
        public static final int commonui_layeredselector_tab_icon_down = R.drawable.commonui_layeredselector_tab_icon_down;
        public static final int commonui_layeredselector_tab_icon_up = R.drawable.commonui_layeredselector_tab_icon_up;
        public static final int commonui_listselector_item_icon = R.drawable.commonui_listselector_item_icon;
        public static final int commonui_listselector_item_layered1_background = R.drawable.commonui_listselector_item_layered1_background;
        public static final int commonui_pop_btn_hide = R.drawable.commonui_pop_btn_hide;
        public static final int commonui_pop_btn_show = R.drawable.commonui_pop_btn_show;
        public static final int commonui_range_seekbar_line = R.drawable.commonui_range_seekbar_line;
        public static final int commonui_rangeseekbar_line_selected = R.drawable.commonui_rangeseekbar_line_selected;
        public static final int commonui_rangeseekbar_node_edge = R.drawable.commonui_rangeseekbar_node_edge;
        public static final int commonui_update_anim_left = R.drawable.commonui_update_anim_left;
        public static final int commonui_update_anim_person = R.drawable.commonui_update_anim_person;
        public static final int commonui_update_anim_right = R.drawable.commonui_update_anim_right;
        public static final int rangeseekbar_horizontal_divider = R.drawable.rangeseekbar_horizontal_divider;
    }

    /**
     * Each int[] is an attribute id array for obtainStyledAttributes. Each int field that follows
     * it is an index into the TypedArray that call returns; for example,
     * typedArray.getColor(SlidingTabLayout_textViewFocusColor, fallback) reads one attribute of
     * the SlidingTabLayout array.
     */
    public static final class Styleable {
        /**
         * These two indexes are valid only with a TypedArray obtained from this SlidingTabLayout
         * array.
         */
        public static final int[] SlidingTabLayout = R.styleable.SlidingTabLayout;
        public static final int SlidingTabLayout_textViewDefaultColor = R.styleable.SlidingTabLayout_textViewDefaultColor;
        public static final int SlidingTabLayout_textViewFocusColor = R.styleable.SlidingTabLayout_textViewFocusColor;
        /**
         * Indexes with the android_ prefix point at framework attributes, such as
         * android:textColor, that this styleable also declares.
         */
        public static final int[] HotelRangeSeekBar = R.styleable.HotelRangeSeekBar;
        public static final int HotelRangeSeekBar_android_textColor = R.styleable.HotelRangeSeekBar_android_textColor;
        public static final int HotelRangeSeekBar_android_textSize = R.styleable.HotelRangeSeekBar_android_textSize;
        public static final int HotelRangeSeekBar_drawableLine1 = R.styleable.HotelRangeSeekBar_drawableLine1;
        public static final int HotelRangeSeekBar_drawableLineSelected1 = R.styleable.HotelRangeSeekBar_drawableLineSelected1;
        public static final int HotelRangeSeekBar_drawableThumb1 = R.styleable.HotelRangeSeekBar_drawableThumb1;
        public static final int HotelRangeSeekBar_lineHeight1 = R.styleable.HotelRangeSeekBar_lineHeight1;
        public static final int HotelRangeSeekBar_textGrayColor1 = R.styleable.HotelRangeSeekBar_textGrayColor1;
        /**
         * Mirrors the HotelRangeSeekBar group without the trailing 1 and without a gray text
         * colour; its indexes still pair only with this array.
         */
        public static final int[] MTRangeSeekBar = R.styleable.MTRangeSeekBar;
        public static final int MTRangeSeekBar_android_textColor = R.styleable.MTRangeSeekBar_android_textColor;
        public static final int MTRangeSeekBar_android_textSize = R.styleable.MTRangeSeekBar_android_textSize;
        public static final int MTRangeSeekBar_drawableLine = R.styleable.MTRangeSeekBar_drawableLine;
        public static final int MTRangeSeekBar_drawableLineSelected = R.styleable.MTRangeSeekBar_drawableLineSelected;
        public static final int MTRangeSeekBar_drawableThumb = R.styleable.MTRangeSeekBar_drawableThumb;
        public static final int MTRangeSeekBar_lineHeight = R.styleable.MTRangeSeekBar_lineHeight;
        /**
         * These indexes apply only to the MtTabLayout array; used with another array's TypedArray,
         * an index would read the wrong attribute or fall outside it.
         */
        public static final int[] MtTabLayout = R.styleable.MtTabLayout;
        public static final int MtTabLayout_tab_background = R.styleable.MtTabLayout_tab_background;
        public static final int MtTabLayout_tab_bottomlineColor = R.styleable.MtTabLayout_tab_bottomlineColor;
        public static final int MtTabLayout_tab_bottomlineHeight = R.styleable.MtTabLayout_tab_bottomlineHeight;
        public static final int MtTabLayout_tab_bottomlineVisiable = R.styleable.MtTabLayout_tab_bottomlineVisiable;
        public static final int MtTabLayout_tab_iconMode = R.styleable.MtTabLayout_tab_iconMode;
        public static final int MtTabLayout_tab_icon_internal = R.styleable.MtTabLayout_tab_icon_internal;
        public static final int MtTabLayout_tab_indicatorColor = R.styleable.MtTabLayout_tab_indicatorColor;
        public static final int MtTabLayout_tab_indicatorHeight = R.styleable.MtTabLayout_tab_indicatorHeight;
        public static final int MtTabLayout_tab_indicatorMode = R.styleable.MtTabLayout_tab_indicatorMode;
        public static final int MtTabLayout_tab_indicatorVisiable = R.styleable.MtTabLayout_tab_indicatorVisiable;
        public static final int MtTabLayout_tab_indicatorWidth = R.styleable.MtTabLayout_tab_indicatorWidth;
        public static final int MtTabLayout_tab_layout_mode = R.styleable.MtTabLayout_tab_layout_mode;
        public static final int MtTabLayout_tab_maxWidth = R.styleable.MtTabLayout_tab_maxWidth;
        public static final int MtTabLayout_tab_minWidth = R.styleable.MtTabLayout_tab_minWidth;
        public static final int MtTabLayout_tab_paddingLeft = R.styleable.MtTabLayout_tab_paddingLeft;
        public static final int MtTabLayout_tab_paddingRight = R.styleable.MtTabLayout_tab_paddingRight;
        public static final int MtTabLayout_tab_popupColumnNumber = R.styleable.MtTabLayout_tab_popupColumnNumber;
        public static final int MtTabLayout_tab_popupColumnWidth = R.styleable.MtTabLayout_tab_popupColumnWidth;
        public static final int MtTabLayout_tab_popupDrawable = R.styleable.MtTabLayout_tab_popupDrawable;
        public static final int MtTabLayout_tab_popupHeight = R.styleable.MtTabLayout_tab_popupHeight;
        public static final int MtTabLayout_tab_popupRowHeight = R.styleable.MtTabLayout_tab_popupRowHeight;
        public static final int MtTabLayout_tab_textColorStateList = R.styleable.MtTabLayout_tab_textColorStateList;
        public static final int MtTabLayout_tab_textSize = R.styleable.MtTabLayout_tab_textSize;
        public static final int MtTabLayout_tab_width = R.styleable.MtTabLayout_tab_width;
    }
}
