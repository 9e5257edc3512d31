/*
 * Stand-in for the web container's title bar: one row (id web_title_bar) of a back button (LL), a close
 * button (LR, shown once a page starts), the title content, and two right buttons (RL, RR). Subclasses give
 * the title content; the container sets the icons and the clicks.
 */
package com.dianping.titans.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

public class BaseTitleBar extends FrameLayout {
    public interface ITitleContent {
        void setTitleText(String text);

        String getTitleText();

        void setTitleContentParams(JSONObject params);

        int getCalculatedWidth();
    }

    public interface OnTitleBarEventListener {
        void onEvent(JSONObject event);
    }

    public TextView mButtonLL;
    public TextView mButtonLR;
    public TextView mButtonRL;
    public TextView mButtonRR;
    public ITitleContent mTitleContent;
    public OnTitleBarEventListener onTitleBarEventListener;

    public BaseTitleBar(Context context) {
        super(context);
        initViews();
    }

    public BaseTitleBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    public ITitleContent createTitleContentView() {
        return new PlainTitle(getContext());
    }

    private static class PlainTitle extends TextView implements ITitleContent {
        PlainTitle(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setSingleLine(true);
        }

        @Override
        public void setTitleText(String text) {
            setText(text);
        }

        @Override
        public String getTitleText() {
            return getText().toString();
        }

        @Override
        public void setTitleContentParams(JSONObject params) {
        }

        @Override
        public int getCalculatedWidth() {
            return (int) getPaint().measureText(getTitleText());
        }
    }

    public void initViews() {
        LinearLayout bar = new LinearLayout(getContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int barId = getResources().getIdentifier("web_title_bar", "id", getContext().getPackageName());
        if (barId != 0) {
            bar.setId(barId);
        }
        mButtonLL = button();
        mButtonLR = button();
        mButtonLR.setVisibility(View.GONE);
        mButtonRL = button();
        mButtonRL.setVisibility(View.GONE);
        mButtonRR = button();
        mButtonRR.setVisibility(View.GONE);
        mTitleContent = createTitleContentView();
        bar.addView(mButtonLL);
        bar.addView(mButtonLR);
        bar.addView((View) mTitleContent, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(mButtonRL);
        bar.addView(mButtonRR);
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    private TextView button() {
        TextView button = new TextView(getContext());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, 0, padding, 0);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    public void setWebTitle(String title) {
        if (mTitleContent != null) {
            mTitleContent.setTitleText(title);
        }
    }
}
