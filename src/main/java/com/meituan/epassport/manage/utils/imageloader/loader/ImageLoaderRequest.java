/*
 * A builder: each setter stores one option and returns the same object. into() then applies the
 * scale type and the rounded-corner clip to the view, and starts a Glide load whose listener
 * reports to the callback. Options left unset keep their defaults, which are null and 0.
 */
package com.meituan.epassport.manage.utils.imageloader.loader;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.meituan.epassport.manage.utils.imageloader.callback.ImageLoadCallback;

/**
 * Loads a picture from a URL into an ImageView (through Glide) with a scale type and rounded corners,
 * and reports the outcome to a callback.
 */
public class ImageLoaderRequest {

    private String url;
    private ImageView.ScaleType scaleType;
    private float cornerRadius;
    private ImageLoadCallback callback;

    public static ImageLoaderRequest newBuilder() {
        return new ImageLoaderRequest();
    }

    public ImageLoaderRequest load(String url) {
        this.url = url;
        return this;
    }

    public ImageLoaderRequest scaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public ImageLoaderRequest cornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    public ImageLoaderRequest callback(ImageLoadCallback callback) {
        this.callback = callback;
        return this;
    }

    public void into(ImageView imageView) {
        // A null scale type leaves the view's current scale type unchanged.
        if (scaleType != null) {
            imageView.setScaleType(scaleType);
        }
        // A radius of 0 or less sets no outline, so an outline provider set earlier on the view
        // stays in place.
        if (cornerRadius > 0) {
            // Copied into a final local for the anonymous class, so a later cornerRadius() call
            // does not change an outline already installed.
            final float radius = cornerRadius;
            imageView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // Computed from the view's current size each time; for example, a 200x100 view
                    // with radius 16 gets a 200x100 rectangle with 16px corners.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            // Without this, the outline would only shape shadows, not clip the drawn picture.
            imageView.setClipToOutline(true);
        }
        Glide.with(imageView.getContext()).load(url).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // The callback field is read when the result arrives, so a callback() call made
                // after into() decides who is told.
                if (callback != null) {
                    callback.onFailed();
                }
                // Returning false lets Glide go on with its own handling of the error.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                if (callback != null) {
                    callback.onSuccess();
                }
                // Returning false lets Glide put the drawable into the ImageView; returning true
                // would leave the view unset.
                return false;
            }
        }).into(imageView);
    }
}
