/*
 * A horizontal row built in code from three children: a prefix slot, an EditText that takes the
 * remaining width, and a suffix slot. Text, hint, colour and focus all go to the inner field. The
 * slot setters hand their views to one helper that keeps at most one view per slot.
 */
package com.meituan.epassport.manage.customer.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * One input row of the account recovery forms: an optional view before the field (a country code
 * drop-down), the field itself and an optional view after it (a countdown button). In the error state the
 * field's text turns red.
 */
public class CustomerFormEditText extends LinearLayout {

    /**
     * Told when the field gains or loses the focus.
     */
    public interface FormEditTextListener {
        void onFocusChanged(boolean hasFocus);
    }

    private final FrameLayout prefixLayout;
    private final EditText editText;
    private final FrameLayout suffixLayout;

    public CustomerFormEditText(Context context) {
        this(context, null);
    }

    public CustomerFormEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        prefixLayout = new FrameLayout(context);
        editText = new EditText(context);
        suffixLayout = new FrameLayout(context);
        addView(prefixLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 makes the field fill whatever space the two wrap-content slots
        // leave.
        addView(editText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(suffixLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setContentViewHint(String hint) {
        editText.setHint(hint);
    }

    public void setErrorViewState(boolean error) {
        // Clearing the error sets black, not whatever colour the field had before.
        editText.setTextColor(error ? Color.RED : Color.BLACK);
    }

    public void setOnEditTextFocusChangeListener(final FormEditTextListener listener) {
        // Replaces any focus listener set earlier on the field; a null listener is accepted, and
        // then nothing is reported.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (listener != null) {
                    listener.onFocusChanged(hasFocus);
                }
            }
        });
    }

    public void setPrefixView(View view) {
        put(prefixLayout, view);
    }

    public void addPrefixView(View view) {
        put(prefixLayout, view);
    }

    /**
     * Goes into the prefix slot too, so it replaces a prefix view and the other way round; the set
     * and add variants likewise both replace.
     */
    public void setDropDown(View view) {
        put(prefixLayout, view);
    }

    public void setSuffixView(View view) {
        put(suffixLayout, view);
    }

    public void addSuffixView(View view) {
        put(suffixLayout, view);
    }

    private static void put(FrameLayout layout, View view) {
        // Emptying the slot first keeps one view per slot; passing null just clears it.
        layout.removeAllViews();
        if (view != null) {
            // A view can have only one parent, and addView throws if it still has one, so a view
            // moved in from another row is detached first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            layout.addView(view);
        }
    }
}
