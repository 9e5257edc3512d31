/*
 * Clips the ImageView's content to a rounded rectangle through its outline. The corner radius is
 * 4dp converted to pixels once per view.
 */
package com.meituan.banma.base.common.ui.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.meituan.banma.base.common.ui.UiDimens;

/**
 * An ImageView clipped to a rectangle with rounded corners (4dp).
 */
public class RoundedImageView extends ImageView {
    private final float cornerRadius = UiDimens.dp2px(4.0F);

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline takes the view's current width and height, so the rounded rectangle
                // follows size changes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
        // Without clipToOutline, the outline would only shape shadows, not the drawn image.
        setClipToOutline(true);
    }
}
