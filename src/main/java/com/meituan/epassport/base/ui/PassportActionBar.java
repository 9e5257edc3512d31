/*
 * A Toolbar that inflates the epassport_toolbar layout into itself, keeps references to its left,
 * title and right text views and its divider line, then styles them from XML attributes. The
 * inherited setTitle and getTitle are redirected to the custom title view, which bypasses the
 * Toolbar's built-in title. The remaining setters act directly on the held views and return this
 * for chaining. setRightTextColor is gated by the rightVisible flag read from XML.
 */
package com.meituan.epassport.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.meituan.epassport.base.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PassportActionBar extends Toolbar {

    /**
     * All four view references are set in initViews from ids in the inflated layout.
     */
    public TextView leftTextView;
    public TextView titleTextView;
    public TextView rightTextView;
    public View dividerLine;
    /**
     * Read once from the ep_bar_right_visible attribute (default false) and consulted only by
     * setRightTextColor; the code here never changes rightTextView's visibility from it.
     */
    public boolean rightVisible;
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Passes null attributes, so applyAttributes returns at once and the views keep whatever the
     * layout defines.
     */
    public PassportActionBar(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 14154653)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 14154653);
            return;
        }
        initViews(context, null);
    }

    public PassportActionBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 7508496)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 7508496);
            return;
        }
        initViews(context, attrs);
    }

    public PassportActionBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 16497652)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 16497652);
            return;
        }
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 3324997)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 3324997);
            return;
        }
        // Inflating with this as root attaches the layout's views to this toolbar and returns this
        // toolbar itself, which is why the cast holds and the lookups below find the new children.
        Toolbar view = (Toolbar) inflate(getContext(), R.layout.epassport_toolbar, this);
        leftTextView = view.findViewById(R.id.toolbar_left);
        titleTextView = view.findViewById(R.id.toolbar_title);
        rightTextView = view.findViewById(R.id.toolbar_right);
        dividerLine = view.findViewById(R.id.toolbar_divider_line);
        // Must follow the lookups, since applyAttributes writes through the fields set just above.
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 7115848)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 7115848);
            return;
        }
        // With no attributes, none of the colours or sizes below are applied either, since all
        // styling sits after this check.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PassportActionBar);
        String titleText = typedArray.getString(R.styleable.PassportActionBar_ep_bar_title_text);
        String rightText = typedArray.getString(R.styleable.PassportActionBar_ep_bar_right_text);
        // Both sizes default to 15 and both end up in sp: setTextSize(float) uses sp, and the
        // right size passes the unit explicitly.
        float titleSize = typedArray.getFloat(R.styleable.PassportActionBar_ep_bar_title_size, 15f);
        float rightSize = typedArray.getFloat(R.styleable.PassportActionBar_ep_bar_right_size, 15f);
        rightVisible = typedArray.getBoolean(R.styleable.PassportActionBar_ep_bar_right_visible, false);
        // The divider shows unless the attribute is explicitly false; false maps to GONE, so the
        // divider then takes no space.
        boolean dividerVisible = typedArray.getBoolean(R.styleable.PassportActionBar_ep_bar_divider_line_visible, true);
        //leftwarpper
        leftTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.epassport_login_tab_normal));
        //title
        titleTextView.setText(titleText);
        titleTextView.setTextSize(titleSize);
        titleTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.epassport_login_tab_normal));

        rightTextView.setText(rightText);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, rightSize);
        rightTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.epassport_login_tab_normal));
        dividerLine.setVisibility(dividerVisible ? VISIBLE : GONE);
        typedArray.recycle();
    }

    /**
     * Sends the resource text to the custom title view rather than the Toolbar's own title, so
     * calls made through the Toolbar API land on the visible label.
     */
    @Override
    public void setTitle(int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, 13444348)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, 13444348);
            return;
        }
        titleTextView.setText(resId);
    }

    @Override
    public void setTitle(CharSequence title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, 2923222)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, 2923222);
            return;
        }
        titleTextView.setText(title);
    }

    /**
     * Reads back from the custom title view, matching the setTitle overrides.
     */
    @Override
    public CharSequence getTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3560182)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3560182);
        }
        return titleTextView.getText();
    }

    /**
     * Returns this typed as Toolbar, so a chain continuing from it sees only Toolbar methods
     * unless it casts back.
     */
    @SuppressWarnings("unused")
    public Toolbar setBarBackgroundColor(int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect, 9593919)) {
            return (Toolbar) PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect, 9593919);
        }
        setBackgroundColor(color);
        return this;
    }

    @SuppressWarnings("unused")
    public Toolbar setLeftIcon(Drawable leftIcon) {
        if (PatchProxy.isSupport(new Object[]{leftIcon}, this, changeQuickRedirect, 5325675)) {
            return (Toolbar) PatchProxy.accessDispatch(new Object[]{leftIcon}, this, changeQuickRedirect, 5325675);
        }
        // Puts the drawable at its intrinsic size to the left of the left view's text and clears
        // any top, right or bottom drawables.
        leftTextView.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, null, null);
        return this;
    }

    @SuppressWarnings("unused")
    public Toolbar setRightTextColor(int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect, 12674501)) {
            return (Toolbar) PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect, 12674501);
        }
        // Ignored unless rightVisible was set true in XML; the call still returns this for
        // chaining.
        if (!rightVisible) {
            return this;
        }
        rightTextView.setTextColor(color);
        return this;
    }

    @SuppressWarnings("unused")
    public Toolbar setTitleColor(int colorId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(colorId)}, this, changeQuickRedirect, 11642918)) {
            return (Toolbar) PatchProxy.accessDispatch(new Object[]{new Integer(colorId)}, this, changeQuickRedirect, 11642918);
        }
        // The argument goes straight to setTextColor, so it is treated as a colour value, not a
        // resource id.
        titleTextView.setTextColor(colorId);
        return this;
    }

    public Toolbar setLeftClickListener(OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 158264)) {
            return (Toolbar) PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 158264);
        }

        // The new listener replaces any previous one, and passing null removes it.
        if (leftTextView != null) {
            leftTextView.setOnClickListener(listener);
        }
        return this;
    }

}
