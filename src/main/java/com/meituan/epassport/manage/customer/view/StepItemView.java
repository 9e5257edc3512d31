/*
 * A vertical pair of centred texts, a step number above a title. Their colours and the shown digit
 * follow the StepState passed to setStatus.
 */
package com.meituan.epassport.manage.customer.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One step of a StepStatusView: its number (a check mark once completed) and its title. The current
 * step is drawn in the accent colour, the others in grey.
 */
public class StepItemView extends LinearLayout {

    private final TextView numberText;
    private final TextView titleText;
    /**
     * Kept apart from the shown text so a step can go back from the check mark to its digit; it
     * stays empty until a setStep method runs.
     */
    private String number = "";

    public StepItemView(Context context) {
        this(context, null);
    }

    public StepItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        numberText = new TextView(context);
        titleText = new TextView(context);
        numberText.setGravity(Gravity.CENTER);
        titleText.setGravity(Gravity.CENTER);
        addView(numberText);
        addView(titleText);
    }

    public void setStepOne() {
        setNumber("1");
    }

    public void setStepTwo() {
        setNumber("2");
    }

    public void setStepThree() {
        setNumber("3");
    }

    private void setNumber(String number) {
        this.number = number;
        numberText.setText(number);
    }

    public void setText(@StringRes int id) {
        titleText.setText(id);
    }

    public void setText(String content) {
        titleText.setText(content);
    }

    public void setStatus(StepState state) {
        numberText.setText(state == StepState.COMPLETED ? "\u2713" : number);
        // Only UNSELECTED is grey; SELECTED and COMPLETED both use the accent colour.
        int color = state == StepState.UNSELECTED ? Color.GRAY : Color.parseColor("#FFB300");
        numberText.setTextColor(color);
        titleText.setTextColor(color);
        // The selected flag is true for SELECTED only, so selector drawables treat a completed
        // step as not selected.
        setSelected(state == StepState.SELECTED);
    }
}
