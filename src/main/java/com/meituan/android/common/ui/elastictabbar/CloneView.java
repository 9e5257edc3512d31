/*
 * Mirrors another view: once source is set, it measures to the source's measured size and draws
 * the source onto its own canvas.
 */
package com.meituan.android.common.ui.elastictabbar;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class CloneView extends View {
    /**
     * Package-visible and set directly; while null this view measures and draws as an empty View.
     */
    View source;

    public CloneView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(source != null){
            setMeasuredDimension(source.getMeasuredWidth(), source.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(source != null){
            source.draw(canvas);
        }
    }
}
