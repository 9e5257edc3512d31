/*
 * Supplies a title bar for the web container whose middle area is a single-line, centred,
 * ellipsized text view. The bar builds its content through createTitleContentView, which makes an
 * inner KNBTitle and keeps it in titleContent, and initViews clears the bar background after the
 * base setup. KNBTitle shows HTML-formatted titles, measures their width, and turns a tap on the
 * title into a JSON event sent to the bar's onTitleBarEventListener.
 */
package com.ellenia.aggregator.web.fragment;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ellenia.aggregator.R;
import com.ellenia.aggregator.utils.AppLogger;
import com.dianping.titans.widget.BaseTitleBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class KNBTitleBar extends BaseTitleBar {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by createTitleContentView, so it stays null until that method runs.
     */
    public KNBTitleBar.KNBTitle titleContent;

    /**
     * A non-static inner class, so onClick can reach the enclosing bar's onTitleBarEventListener.
     */
    public class KNBTitle extends FrameLayout implements View.OnClickListener, BaseTitleBar.ITitleContent {
        public static ChangeQuickRedirect changeQuickRedirect;
        public View rootView;
        public TextView titleView;

        public KNBTitle(Context context) {
            super(context);
            if (PatchProxy.isSupport(new Object[]{KNBTitleBar.this, context}, this, changeQuickRedirect, 1626688)) {
                PatchProxy.accessDispatch(new Object[]{KNBTitleBar.this, context}, this, changeQuickRedirect, 1626688);
                return;
            }
            setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Inflating with this frame as root attaches the layout to it, so rootView is the
            // frame itself and findViewById searches the inflated views.
            this.rootView = LayoutInflater.from(context).inflate(R.layout.view_knb_title, this);
            this.titleView = (TextView) this.rootView.findViewById(R.id.web_title);
            // Single line plus END ellipsis keeps a long title on one row, cut off with an
            // ellipsis at its end.
            this.titleView.setSingleLine(true);
            this.titleView.setEllipsize(TextUtils.TruncateAt.END);
            // centres the text both ways
            this.titleView.setGravity(Gravity.CENTER);
            // Only the text view listens for taps, so a tap on the frame outside it sends no
            // event.
            this.titleView.setOnClickListener(KNBTitle.this);
        }

        @Override
        public void setTitleText(String str) {
            if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, 1598296)) {
                PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, 1598296);
            } else if (!TextUtils.isEmpty(str)) {
                this.titleView.setText(Html.fromHtml(str));
            }
        }

        @Override
        public String getTitleText() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15909495)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15909495);
            }
            // Returns the displayed text, so HTML tags given to setTitleText are gone; the example
            // above comes back as Home.
            return this.titleView.getText().toString();
        }

        @Override
        public void setTitleContentParams(JSONObject jSONObject) {
        }

        @Override
        public int getCalculatedWidth() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3151370)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3151370)).intValue();
            }
            // Width in pixels of the whole title on one line with the title's paint, ignoring the
            // ellipsis; the float is truncated, so 120.7 becomes 120.
            return (int) Layout.getDesiredWidth(getTitleText(), this.titleView.getPaint());
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 13810994)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 13810994);
                return;
            }
            // With no listener set, a tap does nothing.
            if (KNBTitleBar.this.onTitleBarEventListener != null) {
                JSONObject jSONObject = new JSONObject();
                // If put fails, the error is logged and the event is still sent with whatever the
                // object holds.
                try {
                    jSONObject.put("status", "action");
                } catch (JSONException e) {
                    AppLogger.log("KNBTitleBar", "KNBTitleBar.onClick error, msg:" + e.getMessage());
                }
                KNBTitleBar.this.onTitleBarEventListener.onEvent(jSONObject);
            }
        }
    }

    public KNBTitleBar(Context context) {
        super(context);
        // No return follows the dispatch because nothing comes after it in either constructor.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 7939339)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 7939339);
        }
    }

    public KNBTitleBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, 11729612)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, 11729612);
        }
    }

    @Override
    public BaseTitleBar.ITitleContent createTitleContentView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3572258)) {
            return (BaseTitleBar.ITitleContent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3572258);
        }
        // Each call makes a new KNBTitle, and titleContent always points to the latest one.
        this.titleContent = new KNBTitle(getContext());
        return this.titleContent;
    }

    @Override
    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11547258)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11547258);
            return;
        }
        super.initViews();
        // The lookup runs after super.initViews; if no web_title_bar view is found, the background
        // is left as it is.
        View findViewById = findViewById(R.id.web_title_bar);
        if (findViewById != null) {
            // Colour 0 is fully transparent ARGB, so whatever lies behind the bar shows through.
            findViewById.setBackgroundColor(0);
        }
    }
}
