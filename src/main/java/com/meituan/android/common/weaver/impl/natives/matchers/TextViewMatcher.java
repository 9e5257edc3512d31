/*
 * Matches a TextView only when it is VISIBLE and its text is neither null nor empty; any other
 * kind of view never matches.
 */
package com.meituan.android.common.weaver.impl.natives.matchers;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TextViewMatcher extends ViewMatcher {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean matches(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 10760587)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, redirect, 10760587)).booleanValue();
        } else if (!(view instanceof TextView)) {
            return false;
        } else {
            // getVisibility() of 0 is View.VISIBLE, so INVISIBLE and GONE text views are rejected
            // even when they hold text.
            if (TextUtils.isEmpty(((TextView) view).getText()) || view.getVisibility() != 0) {
                return false;
            }
            return true;
        }
    }
}
