/*
 * Holds one text style's values as public fields: font size, fontBlod, color string and number of
 * lines.
 */
package com.meituan.banma.im_bz.chat.order.ui.xinglian.styles;

import com.meituan.banma.base.common.model.BaseBean;

/**
 * One text style of TextStyleConfig.
 */
public class TextStyleBean extends BaseBean {
    public int fontSize;
    public int fontBlod;
    public String fontColor;
    public int numberOfLines;
}
