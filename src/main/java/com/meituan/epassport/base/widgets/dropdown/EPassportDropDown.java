/*
 * A text view that, when showPopup is called, lists its data items in a popup anchored under
 * itself. A picked row dismisses the popup and hands the matching data item to the listener. The
 * data list and the current popup are held in fields. The popup is rebuilt on each showPopup call,
 * and release drops both the popup and the listener.
 */
package com.meituan.epassport.base.widgets.dropdown;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.ListPopupWindow;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A text that opens a list of items under itself; a picked item goes to the item listener.
 */
public class EPassportDropDown<T> extends AppCompatTextView {

    /**
     * The item arrives as Object, not T, so listeners must cast it back to the element type they
     * set.
     */
    public interface OnItemClickListener {
        void onItemClick(Object item);
    }

    /**
     * Starts empty and is never left null, because setData replaces null with a new empty list.
     */
    public List<T> data = new ArrayList<>();
    public OnItemClickListener onItemClickListener;
    public ListPopupWindow popup;

    public EPassportDropDown(Context context) {
        super(context);
    }

    public EPassportDropDown(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<T> data) {
        // The given list is kept by reference, not copied, so later changes the caller makes to it
        // show up in the next popup.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public List<T> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void showPopup() {
        // With no items, nothing is shown and any earlier popup object stays in the field.
        if (data.isEmpty()) {
            return;
        }
        // A fresh popup and adapter are made on each call, so data changes since the last call are
        // always picked up.
        popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        // ArrayAdapter renders each row with the item's toString, so T must give a readable
        // toString.
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, data));
        popup.setOnItemClickListener((parent, view, position, id) -> {
            // The popup closes before the listener runs, so a listener that opens another popup
            // does not stack it on this one.
            popup.dismiss();
            if (onItemClickListener != null) {
                // The position indexes the data list as it is at click time; changing the list
                // while the popup is open can shift which item is delivered.
                onItemClickListener.onItemClick(data.get(position));
            }
        });
        popup.show();
    }

    public void dismiss() {
        // Safe to call before any popup exists or after it has closed; it then does nothing.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    public void dismissPopup() {
        dismiss();
    }

    /**
     * After release, showPopup still works and builds a new popup, but picks reach no one until a
     * listener is set again.
     */
    public void release() {
        dismiss();
        // Clearing the field lets the popup and its adapter be released with this view.
        popup = null;
        onItemClickListener = null;
    }
}
