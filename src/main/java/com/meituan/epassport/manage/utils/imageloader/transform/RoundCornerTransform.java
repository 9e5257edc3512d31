/*
 * Hands the source bitmap and the g_3 and h values to com.squareup.picasso.bitmap.c.a, then
 * redraws that result through a shader so that only a rounded rectangle of it is painted. radius
 * is fixed at construction, sets both corner radii and is also appended to the key.
 */
package com.meituan.epassport.manage.utils.imageloader.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.c;
import com.bumptech.glide.n;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.d;

public class RoundCornerTransform extends d {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Corner radius in pixels, used for both x and y; 0 gives square corners.
     */
    public int radius = 0;

    public RoundCornerTransform(Context context, int radius) {
        super(context);
        Object[] objArr = {context, new Integer(radius)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4674650)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4674650);
        } else {
            this.radius = radius;
        }
    }

    /**
     * Returns an ARGB_8888 bitmap the size of toCorner with its corners rounded, or null for a
     * null input.
     */
    private Bitmap roundCorners(c shared, Bitmap toCorner) {
        Object[] objArr = {shared, toCorner};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11493578)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11493578);
        } else if (toCorner == null) {
            return null;
        } else {
            // The bitmap comes from shared when it supplies one of this size and config, and is
            // created fresh when it returns null.
            Bitmap result = shared.a(toCorner.getWidth(), toCorner.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(toCorner.getWidth(), toCorner.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // CLAMP on both axes would repeat edge pixels past the source, though the rectangle
            // below never reaches beyond it.
            paint.setShader(new BitmapShader(toCorner, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            // The rectangle covers the whole bitmap, so only the corners stay unpainted. With
            // radius 16 on a 200x100 bitmap, the area outside a quarter circle of radius 16 at
            // each corner is skipped, and anti-aliasing softens that curve.
            canvas.drawRoundRect(new RectF(0.0f, 0.0f, (float) toCorner.getWidth(), (float) toCorner.getHeight()), (float) this.radius, (float) this.radius, paint);
            return result;
        }
    }

    // Center-crops to the target size first, then rounds the corners
    @Override
    public Bitmap transform(Bitmap source) {
        Object[] objArr = {source};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8595328)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8595328);
        }
        return roundCorners(n.c(), com.squareup.picasso.bitmap.c.a(source, g_3, h));
    }

    @Override
    public String key() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15113907)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15113907);
        }
        // With radius 8 the key ends in Transform8, so different radii give different keys.
        return "com.bumptech.glide.load.resource.bitmap.CenterCropRoundCornerTransform" + this.radius;
    }
}
