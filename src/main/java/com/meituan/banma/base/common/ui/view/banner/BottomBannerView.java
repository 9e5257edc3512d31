/*
 * A bottom banner layout whose child views are bound after inflation and which can hide itself on
 * a timer. Attaching a banner hides whichever banner the static current reference points to, then
 * takes its place. If delayMillis is nonzero, attaching also schedules hideRunnable on a
 * main-thread handler. hide removes the banner from its parent; when that parent is attached, this
 * runs onDetachedFromWindow, where the pending hide is cancelled and current is cleared.
 */
package com.meituan.banma.base.common.ui.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellenia.aggregator.R;
import com.meituan.banma.base.common.log.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class BottomBannerView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Only one bottom banner is shown at a time; a newly attached banner hides the previous one.
    public static WeakReference<BottomBannerView> current;
    @BindView(R.id.banner_view_close_button)
    public ImageView bannerCloseButton;
    @BindView(R.id.banner_view_operator_button)
    public CardView bannerOperatorButton;
    @BindView(R.id.banner_view_operator_button_text)
    public TextView bannerOperatorButtonText;
    @BindView(R.id.banner_view_text)
    public TextView bannerTextView;
    public ViewConfig config;
    public boolean dismissed;
    public boolean clicked;
    /**
     * Zero means the banner never hides on its own. Any other value is the delay in milliseconds
     * from each attach to the automatic hide, so it must be set before the view is attached. For
     * example, 3000 hides the banner about three seconds after it appears.
     */
    public long delayMillis;
    /**
     * The handler is bound to the main looper, so the timed hide runs on the UI thread whichever
     * thread built the view.
     */
    public Handler handler;
    /**
     * There is one instance per view, so removeCallbacks in onDetachedFromWindow can cancel
     * exactly the hide posted on attach.
     */
    public Runnable hideRunnable;
    public int index;
    public int priority;
    public String text;

    /**
     * Holds display settings. The defaults are empty text, no listener, not clickable, and
     * visibility 0 (View.VISIBLE). As ARGB ints, text colour -1 is opaque white and background
     * -16777216 (0xFF000000) is opaque black.
     */
    public static class ViewConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        public OnClickListener clickListener;
        public boolean clickable;
        public int textColor;
        public int backgroundColor;
        public String text;
        public int visibility;

        public ViewConfig() {
            Object[] objArr = new Object[0];
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4176925)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4176925);
                return;
            }
            text = "";
            textColor = -1;
            backgroundColor = -16777216;
            clickListener = null;
            visibility = 0;
            clickable = false;
        }
    }

    public BottomBannerView(Context context) {
        super(context);
        Object[] objArr = {context};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8069976)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8069976);
            return;
        }
        this.config = new ViewConfig();
        this.text = "";
        this.dismissed = false;
        this.clicked = false;
        this.delayMillis = 0;
        this.priority = -1;
        this.index = 0;
        this.handler = new Handler(Looper.getMainLooper());
        this.hideRunnable = new Runnable() {
            @Override
            public void run() {
                BottomBannerView.this.hide();
            }
        };
    }

    /**
     * Same setup as the one-argument constructor. This is the form LayoutInflater calls when the
     * view comes from XML.
     */
    public BottomBannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15641228)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15641228);
            return;
        }
        this.config = new ViewConfig();
        this.text = "";
        this.dismissed = false;
        this.clicked = false;
        this.delayMillis = 0;
        this.priority = -1;
        this.index = 0;
        this.handler = new Handler(Looper.getMainLooper());
        this.hideRunnable = new Runnable() {
            @Override
            public void run() {
                BottomBannerView.this.hide();
            }
        };
    }

    /**
     * Same setup again, with a default style attribute passed on to RelativeLayout.
     */
    public BottomBannerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] objArr = {context, attributeSet, Integer.valueOf(i)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1445130)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1445130);
            return;
        }
        this.config = new ViewConfig();
        this.text = "";
        this.dismissed = false;
        this.clicked = false;
        this.delayMillis = 0;
        this.priority = -1;
        this.index = 0;
        this.handler = new Handler(Looper.getMainLooper());
        this.hideRunnable = new Runnable() {
            @Override
            public void run() {
                BottomBannerView.this.hide();
            }
        };
    }

    @Override
    public void onFinishInflate() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 555052)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 555052);
            return;
        }
        // Binding happens here, after the children exist, because the lookups go by ID. Before
        // this call the four bound fields are null.
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @Override
    public void onAttachedToWindow() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4603357)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4603357);
            return;
        }
        super.onAttachedToWindow();
        // The previous banner must be hidden before the assignment below. Removing it from an
        // attached parent runs its onDetachedFromWindow, which sets current to null and would wipe
        // this banner's entry if it came afterwards. A null slot or a collected banner skips the
        // hide.
        if (!(current == null || current.get() == null)) {
            current.get().hide();
        }
        current = new WeakReference<>(this);
        // Each attach posts a fresh hide; with delayMillis 0 nothing is scheduled.
        if (this.delayMillis != 0) {
            this.handler.postDelayed(this.hideRunnable, this.delayMillis);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2687553)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2687553);
            return;
        }
        // Cancels a pending timed hide so it cannot fire after the view has left the window.
        // current is cleared whichever banner it points to at this moment.
        this.handler.removeCallbacks(this.hideRunnable);
        current = null;
        super.onDetachedFromWindow();
    }

    /**
     * Removing the view from a ViewGroup parent detaches it, which also cancels the timer and
     * clears current. With no such parent the view is only set to GONE, leaving any pending hide
     * and current unchanged. Exceptions are logged, so a failure during removal does not propagate
     * out of the timed callback.
     */
    public void hide() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10609216)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10609216);
            return;
        }
        try {
            ViewParent parent = getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this);
            } else {
                setVisibility(GONE);
            }
        } catch (Exception e) {
            Logger.error("BottomBannerView", e);
        }
    }
}
