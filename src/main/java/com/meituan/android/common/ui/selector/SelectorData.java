package com.meituan.android.common.ui.selector;

import android.content.res.ColorStateList;
import android.widget.AdapterView;

import java.util.List;

/**
 * What one selector shows (its content) and how (text size and colour, backgrounds, item height);
 * zero or null styling values are filled with the library's defaults when first shown. The adapter
 * is made by the selector on first use and kept here.
 */
public class SelectorData {
    public Content content;
    public SelectorAdapter adapter;
    public AdapterView.OnItemClickListener clickListener;
    public ColorStateList textColor;
    public float textSize;
    public int backgroundRes;
    public ColorStateList itemTextColor;
    public float itemTextSize;
    public int itemBackgroundRes;
    public float itemHeight;
    public boolean showIcon;

    public static class Content {
        public String title;
        /** grid and layered selectors */
        public List<String> labels;
        /** list and tab selectors */
        public List<String> titles;
    }
}
