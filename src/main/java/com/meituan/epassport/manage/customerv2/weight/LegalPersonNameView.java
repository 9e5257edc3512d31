package com.meituan.epassport.manage.customerv2.weight;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The legal person's name with its middle hidden: the first character (and, for names longer than two,
 * the last one) is shown, and the user types the rest to prove they know the name.
 */
public class LegalPersonNameView extends LinearLayout {

    private final TextView firstText;
    private final EditText middleEdit;
    private final TextView lastText;
    private String first = "";
    private String last = "";

    public LegalPersonNameView(Context context) {
        this(context, null);
    }

    public LegalPersonNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        firstText = new TextView(context);
        middleEdit = new EditText(context);
        lastText = new TextView(context);
        addView(firstText);
        addView(middleEdit, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(lastText);
    }

    public void setName(String name) {
        first = TextUtils.isEmpty(name) ? "" : name.substring(0, 1);
        last = name != null && name.length() > 2 ? name.substring(name.length() - 1) : "";
        firstText.setText(first);
        lastText.setText(last);
        middleEdit.setText("");
    }

    public EditText getEditText() {
        return middleEdit;
    }

    /**
     * @return the shown characters with what the user typed between them
     */
    public String getName() {
        return first + middleEdit.getText().toString().trim() + last;
    }
}
