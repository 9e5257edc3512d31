/*
 * Adds a height cap to ScrollView. The cap comes from a layout attribute read during construction.
 * When the cap is positive, onMeasure replaces the parent's height spec with an AT_MOST spec of
 * that size before handing measurement to ScrollView. Content shorter than the cap wraps, and
 * taller content is clipped to the cap and scrolls.
 */
package com.ellenia.aggregator.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.ellenia.aggregator.ResourceIds.Styleable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScrollViewWithMaxHeight extends ScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Height cap in pixels; 0 or less means no cap.
     */
    public int maxHeight;

    public ScrollViewWithMaxHeight(Context context) {
        this(context, null, 0);
        // The redirect check runs after this(...) has built the view, so a dispatched patch adds
        // to that work rather than replacing it.
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16051907)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16051907);
        }
    }

    public ScrollViewWithMaxHeight(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6002300)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6002300);
        }
    }

    public ScrollViewWithMaxHeight(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] objArr = {context, attributeSet, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9584992)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9584992);
            return;
        }
        initAttributes(context, attributeSet);
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        if (PatchProxy.isSupport(
                new Object[]{context, attributeSet},
                this,
                changeQuickRedirect,
                6863685)) {
            PatchProxy.accessDispatch(
                    new Object[]{context, attributeSet},
                    this,
                    changeQuickRedirect,
                    6863685);
            return;
        }
        TypedArray obtainStyledAttributes =
                context.obtainStyledAttributes(
                        attributeSet, Styleable.ScrollViewWithMaxHeight);
        // The default is the field's current value, 0 during construction, so an absent attribute
        // leaves no cap; match_parent and wrap_content come back as -1 and -2, which also leave
        // the height uncapped.
        this.maxHeight =
                obtainStyledAttributes.getLayoutDimension(0, this.maxHeight);
        obtainStyledAttributes.recycle();
    }

    @Override
    public void onMeasure(int i, int i2) {
        if (PatchProxy.isSupport(
                new Object[]{new Integer(i), new Integer(i2)},
                this,
                changeQuickRedirect,
                9909071)) {
            PatchProxy.accessDispatch(
                    new Object[]{new Integer(i), new Integer(i2)},
                    this,
                    changeQuickRedirect,
                    9909071);
            return;
        }
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST, and the parent's spec is replaced, not
        // combined: with maxHeight 300 px and a parent offering EXACTLY 500, the view is measured
        // AT_MOST 300, so 200 px of content gives 200 and 800 px gives 300 and scrolls.
        int i3 = this.maxHeight;
        // Cap the height at maxHeight when one is set
        int makeMeasureSpec =
                i3 > 0 ? View.MeasureSpec.makeMeasureSpec(i3, Integer.MIN_VALUE) : i2;
        super.onMeasure(i, makeMeasureSpec);
    }
}
