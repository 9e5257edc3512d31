/*
 * Vertical LinearLayout that, after inflation, gathers EditText descendants up to three levels
 * down and a Button among its direct children. It then keeps that button enabled only while every
 * field currently shown is non-empty. Each collected field gets its own FieldTextWatcher over the
 * same shared list, so editing any field re-checks all of them. Setup runs only in
 * onFinishInflate, so views added later are not tracked.
 */
package com.meituan.epassport.base.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.meituan.epassport.base.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入框和按钮绑定布局(自动处理按钮状态),只绑定EditText
 */
public class TextFieldLayout extends LinearLayout {

    public Button confirmButton;
    /**
     * Filled once by collectEditTexts in child order; the same list instance is shared by every
     * FieldTextWatcher.
     */
    public List<EditText> editTexts;

    public TextFieldLayout(Context context) {
        super(context);
       editTexts = new ArrayList<>();
    }

    public TextFieldLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
       editTexts = new ArrayList<>();
    }

    public TextFieldLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        editTexts = new ArrayList<>();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TextFieldLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        editTexts = new ArrayList<>();
    }

    /**
     * This runs after the XML children exist; setupViews comes first because confirmButton is only
     * assigned there.
     */
    @Override public void onFinishInflate() {
        super.onFinishInflate();
        setupViews();

        //initialize the confirmButton
        initButton();
    }

    private void setupViews() {
        setOrientation(LinearLayout.VERTICAL);

        // Starts at depth 1 and returns at depth 4, so EditTexts up to three levels below this
        // layout are collected. For example, this > LinearLayout > FrameLayout > EditText is
        // collected, while one more nesting level is skipped.
        collectEditTexts(this,1);
        findButton(this);
        // Without a button there is nothing to toggle, so no watchers are attached.
        if (null != confirmButton) {
            attachWatchers();
        }
    }

    private void initButton(){
        ViewUtils.setDefaultBackground(confirmButton);
    }

    private void collectEditTexts(ViewGroup root, int logic) {
        if (logic > 3) {
            // 设置递归终止条件
            return;
        }
        for (int i = 0; i < root.getChildCount(); i++) {
            View view = root.getChildAt(i);
            if (view instanceof EditText) {
                editTexts.add((EditText)view);
            }
            if (view instanceof ViewGroup) {
                collectEditTexts((ViewGroup) view,logic+1);
            }
        }
    }

    /**
     * Looks only at direct children, not nested ones; if there are several Buttons, the last one
     * wins.
     */
    private void findButton(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View view = root.getChildAt(i);
            if (view instanceof Button) {
                confirmButton = (Button)view;
            }
        }
    }

    private void attachWatchers() {
        // The button is disabled up front, so if no fields were collected it stays disabled,
        // because no watcher exists to enable it.
        confirmButton.setEnabled(false);

        if (editTexts.isEmpty()) {
            return;
        }
        for (EditText editText : editTexts) {
            // A separate watcher is added per field, each holding the shared list, so a change in
            // any field re-evaluates every field.
            editText.addTextChangedListener(new FieldTextWatcher(editTexts));
        }
    }

    public static Button getConfirmButton(TextFieldLayout layout){
        return layout.confirmButton;
    }

    public class FieldTextWatcher implements TextWatcher {
        public List<EditText> fields;

        public FieldTextWatcher(List<EditText> fields) {
            this.fields = fields;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A null or empty list leaves the button state untouched.
            if (fields == null || fields.isEmpty()) {
                return;
            }
            //获取所有显示的editText
            List<EditText> shownEditTexts = new ArrayList<>();
            // isShown is false when the field or any ancestor is hidden, so hidden optional fields
            // do not hold the button disabled.
            for(EditText editText : fields) {
                if(editText.isShown()) {
                    shownEditTexts.add(editText);
                }
            }

            //统计非空的输入框数量
            int count = 0;

            for (EditText editText : shownEditTexts) {
                if (!TextUtils.isEmpty(editText.getText())) {
                    count++;
                }
            }
            // Enables only when at least one field is shown and every shown field has text; for
            // example, 2 shown and 2 filled gives count 2 == 2, so the button is enabled.
            if (null != getConfirmButton(TextFieldLayout.this) && 0 != count && count == shownEditTexts.size()){
                getConfirmButton(TextFieldLayout.this).setEnabled(true);
            }
            //如果内容没有了,要重置状态
            if (null != getConfirmButton(TextFieldLayout.this) && count < shownEditTexts.size()){
                getConfirmButton(TextFieldLayout.this).setEnabled(false);
            }
        }
    }
}
