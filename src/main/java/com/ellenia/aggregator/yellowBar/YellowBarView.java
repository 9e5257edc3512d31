/*
 * Displays a one-line notice over an activity's content, inflated from base_yellow_bar.
 * onFinishInflate finds the TextView, and show then sets the text and attaches the view.
 * attachToWindow adds the view to the activity's decor view, placed the status bar height plus 20
 * dp below the top of the window. The view must come from that layout, because yellowBarText is
 * null until inflation finishes and setYellowBarView dereferences it.
 */
package com.ellenia.aggregator.yellowBar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellenia.aggregator.R;
import com.ellenia.aggregator.net.bean.ScrollBarConfig;
import com.ellenia.aggregator.utils.UiUtils;
import com.meituan.banma.base.common.log.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @Title: YellowBarView
 */
public class YellowBarView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    public TextView yellowBarText;

    public YellowBarView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 4392671)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 4392671);
        }
    }

    public YellowBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 14546765)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 14546765);
        }
    }

    public YellowBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 4085875)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 4085875);
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6513872)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6513872);
            return;
        }
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9095960)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9095960);
            return;
        }
        // This id must exist in the inflated layout, or yellowBarText stays null and later text
        // updates throw.
        yellowBarText = (TextView) findViewById(R.id.tv_base_yellow_bar);
    }

    public void show(Context context, ScrollBarConfig scrollBar){
        if (PatchProxy.isSupport(new Object[]{context, scrollBar}, this, changeQuickRedirect, 8283328)) {
            PatchProxy.accessDispatch(new Object[]{context, scrollBar}, this, changeQuickRedirect, 8283328);
            return;
        }
        // A null context or config does nothing, so no view is added to the window.
        if (context == null || scrollBar == null){
            return;
        }

        // Empty content leaves the layout's default text in place, but the bar is still attached.
        setYellowBarView(scrollBar.content);
        attachToWindow(context);
    }

    public void setYellowBarView(String text){
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, 9831532)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, 9831532);
            return;
        }
        // A null or empty text leaves the current text and focus unchanged.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        yellowBarText.setText(text);
        // The TextView is selected here and focused in the posted task, the states a TextView
        // needs to run a marquee when its layout enables one.
        yellowBarText.setSelected(true);
        // The focus request is posted, so it runs after show has called attachToWindow in the same
        // pass. Until the view is in the window it cannot take focus.
        yellowBarText.post(new Runnable() {
            @Override
            public void run() {
                yellowBarText.requestFocus();
            }
        });
    }

    /**
     * Color.parseColor throws on a null or malformed color, and the catch logs it. The text has
     * already been set by then, so only the background change is lost.
     */
    public void setYellowBarView(String text,String backgroundColor){
        if (PatchProxy.isSupport(new Object[]{text, backgroundColor}, this, changeQuickRedirect, 9202878)) {
            PatchProxy.accessDispatch(new Object[]{text, backgroundColor}, this, changeQuickRedirect, 9202878);
            return;
        }
        try {
            setYellowBarView(text);
            setBackgroundColor(Color.parseColor(backgroundColor));
        } catch (Exception e) {
            Logger.log("YellowBarView", e.getMessage());
        }
    }

    /**
     * 添加到最顶层
     */
    public void attachToWindow(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 11097186)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 11097186);
            return;
        }
        if (context == null) {
            return;
        }
        // The cast requires an Activity, so any other Context type throws ClassCastException here.
        Activity activity = (Activity) context;
        View decorView = activity.getWindow().getDecorView();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Example: with a 63 px status bar and 20 dp converting to 60 px, the bar starts 123 px
        // from the top of the window, full width and as tall as its content.
        lp.setMargins(0, getStatusBarHeight(context) + UiUtils.dpToPx(20.0F), 0, 0);
        setLayoutParams(lp);
        // The bar is added as the decor view's last child, so it draws over the activity content.
        // Any other decor view type only logs the failure.
        if (decorView instanceof FrameLayout){
            ((FrameLayout)decorView).addView(this);
        }else {
            Logger.log("YellowBarView", "yellowBar add fail");
        }
    }

    /**
     * 获取状态栏高度
     *
     * @param context context
     * @return 状态栏高度的像素值。
     */
    private int getStatusBarHeight(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 13353083)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 13353083);
        }
        int result = 0;
        try {
            Resources resources = context.getResources();
            // getIdentifier returns 0 when the system resource is absent, which makes
            // getDimensionPixelSize throw. That failure is caught and the height falls back to 0.
            int resourceId = resources.getIdentifier("status_bar_height",
                    "dimen", "android");
            result = resources.getDimensionPixelSize(resourceId);
        } catch (Throwable throwable) {
            Logger.log("YellowBarView", "get height failed: " + throwable.getMessage());
        }
        // Clamps the height so the top margin never goes below the fixed 20 dp offset.
        return result > 0 ? result : 0;
    }

}
