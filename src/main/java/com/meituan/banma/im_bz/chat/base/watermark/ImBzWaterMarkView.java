package com.meituan.banma.im_bz.chat.base.watermark;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.banma.im_bz.business.ImBzPresenter;

/**
 * A faint watermark over the message list with the user's id, so that a screenshot tells whose
 * chat it is.
 */
public class ImBzWaterMarkView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public String text;

    public ImBzWaterMarkView(Context context, String text) {
        super(context);
        this.text = text;
        paint.setColor(Color.argb(24, 0, 0, 0));
        paint.setTextSize(36f);
    }

    public static void attachTo(ViewGroup parent, Context context) {
        if (parent == null || context == null) {
            return;
        }
        String userId = ImBzPresenter.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        parent.addView(new ImBzWaterMarkView(context, userId),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = paint.getTextSize() * 6;
        canvas.save();
        canvas.rotate(-20f, getWidth() / 2f, getHeight() / 2f);
        for (float y = 0; y < getHeight() + step; y += step) {
            for (float x = -step; x < getWidth() + step; x += step) {
                canvas.drawText(text, x, y, paint);
            }
        }
        canvas.restore();
    }
}
