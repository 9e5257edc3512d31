/*
 * Builds a styled EPassportDropDown and sends its events back through static helpers. Clicks go
 * through DropDownClickListener to onDropDownClick, which toggles the popup. Item picks go through
 * DropDownItemListener to dispatchSelection, which calls the caller's SelectionCallback. wrapItems
 * turns plain strings into DropDownItem entries for the data list.
 */
package com.meituan.epassport.base.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.epassport.base.AppResources.DrawableRes2;
import com.meituan.epassport.base.utils.DensityUtils;
import com.meituan.epassport.base.widgets.dropdown.DropDownItem;
import com.meituan.epassport.base.widgets.dropdown.EPassportDropDown;

import java.util.ArrayList;
import java.util.List;

/**
 * DropDown相关辅助工程方法
 */
public class DropDownHelper {

    /**
     * The data goes straight to setData, and defaultValue is applied only when it is non-empty.
     * The arrow is given 12dp square bounds before setCompoundDrawables, because that call uses
     * the drawable's bounds rather than its intrinsic size.
     */
    public static EPassportDropDown createDropDown(Context context, List data, String defaultValue,
                                                   SelectionCallback callback) {
        EPassportDropDown dropDown =  new EPassportDropDown<>(context);

        //初始化默认数据
        dropDown.setData(data);

        //设置默认 Text
        if (!TextUtils.isEmpty(defaultValue)) {
            dropDown.setText(defaultValue);
        }

        dropDown.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        //设置下拉弹出框
        int drawableSize = DensityUtils.dp2px(context, 12f);
        dropDown.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Drawable drawable = ContextCompat.getDrawable(context, DrawableRes2.epassport_dropdown_arrow);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawableSize, drawableSize);
            dropDown.setCompoundDrawables(null, null, drawable, null);
        }
        int padding = DensityUtils.dp2px(context, 5);
        dropDown.setPadding(padding, padding, padding, padding);
        //设置点击事件弹出下来弹出框
        dropDown.setOnClickListener(new DropDownClickListener(dropDown));


        //设置Item点击事件
        dropDown.setOnItemClickListener(new DropDownItemListener(callback));

        return dropDown;
    }

    /**
     * A selected view is only deselected here, and the popup opens only when the view was not
     * selected, so a click on a selected view does not reopen it.
     */
    private static void toggleDropDown(EPassportDropDown dropDown, View view) {
        if (view.isSelected()) {
            view.setSelected(false);
        } else {
            dropDown.showPopup();
        }
    }

    private static void invokeCallback(SelectionCallback callback, Object item) {
        callback.onSelected(item);
    }

    /**
     * Returns null, not an empty list, when the input is null or empty; for example, ["a","b"]
     * gives two DropDownItem entries in the same order.
     */
    public static List wrapItems(List<String> data) {
        if (data == null || data.size() == 0) {
            return null;
        }
        List<DropDownItem> items = new ArrayList<>();
        for (String item : data) {
            items.add(new DropDownItem(item));
        }
        return items;
    }

    public static void dispatchSelection(SelectionCallback callback, Object item) {
        invokeCallback(callback, item);
    }

    public static void onDropDownClick(EPassportDropDown dropDown, View view) {
        toggleDropDown(dropDown, view);
    }

    /**
     * Item 点击事件
     */
    public interface SelectionCallback {
        void onSelected(Object object);
    }
}
