/*
 * Decides whether an ImageView counts as showing real image content inside the area tracked by a
 * shared MatchState. matches accepts only ImageViews that have a drawable, sets size thresholds at
 * a third of the match area, and then applies one of two rule sets chosen by a feature flag. Both
 * rule sets reject hidden views and large images whose drawable is not a plain bitmap. The flagged
 * set also rejects a DPImageView that is still showing a FadeDrawable, and a view whose tagged
 * request of type c reports g() as false.
 */
package com.meituan.android.common.weaver.impl.natives.matchers;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.dianping.imagemanager.DPImageView;
import com.dianping.imagemanager.image.drawable.FadeDrawable;
import com.meituan.android.common.weaver.impl.FeatureConfig;
import com.meituan.android.common.weaver.impl.natives.MatchState;
import com.meituan.android.common.weaver.impl.utils.DisplayUtils;
import com.meituan.android.common.weaver.impl.utils.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.u;

public class ImageViewMatcher extends ViewMatcher {

    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public MatchState matchState;
    /**
     * Size, from DisplayUtils.toPx of 50, that the other side of a view must exceed for
     * isLargeImage to count the view as large.
     */
    public int minSize;
    /**
     * Zero until the first matches call with a drawable fills it, along with thresholdWidth, from
     * the MatchState.
     */
    public int thresholdHeight;
    public int thresholdWidth;
    /**
     * Resource id of the view tag that isPicassoPlaceholder reads; getIdentifier yields 0 when no
     * such id exists, and that disables the tag check.
     */
    public int viewTagId;

    public ImageViewMatcher(@NonNull Context context, @NonNull MatchState matchState) {
        Object[] objArr = {context, matchState};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a patch redirect supports this call, the dispatched result replaces the body below;
        // every method in this class begins with the same check.
        if (PatchProxy.isSupport(objArr, this, redirect, 7365287)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 7365287);
            return;
        }
        this.matchState = matchState;
        this.context = context;
        this.minSize = DisplayUtils.toPx(context, 50.0f);
        this.viewTagId = context.getResources().getIdentifier("mtpicasso_view_target", "id", context.getPackageName());
        Logger.getInstance().log("viewTagId:", Integer.valueOf(this.viewTagId));
    }

    @Override
    public boolean matches(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 6735011)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, redirect, 6735011)).booleanValue();
        } else if (!(view instanceof ImageView)) {
            return false;
        } else {
            ImageView imageView = (ImageView) view;
            Drawable drawable = imageView.getDrawable();
            // An ImageView with no drawable shows nothing yet, so it never matches.
            if (drawable == null) {
                return false;
            }
            // thresholds are a third of the match area, computed lazily
            if (this.thresholdHeight == 0) {
                this.thresholdWidth = this.matchState.getWidth() / 3;
                this.thresholdHeight = this.matchState.getHeight() / 3;
            }
            // The flagged rules run only when isEnabled() returns the Boolean.TRUE instance; a
            // false or null result falls back to isVisibleNotFading.
            if (Boolean.TRUE == FeatureConfig.flagHolder.isEnabled()) {
                return shouldMatchDrawable(drawable, imageView);
            }
            return isVisibleNotFading(drawable, imageView);
        }
    }

    /**
     * Rule set used when the flag is off: a visible view matches unless it is large and its
     * drawable is neither a BitmapDrawable nor a u.
     */
    private boolean isVisibleNotFading(Drawable drawable, ImageView imageView) {
        Object[] objArr = {drawable, imageView};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 15889421)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, redirect, 15889421)).booleanValue();
        } else if (isLargeNonBitmap(drawable, imageView)) {
            return false;
        } else {
            if (imageView.getVisibility() != 0) {
                return false;
            }
            return true;
        }
    }

    /**
     * True only when both checks hold, so a small view with a non-bitmap drawable still passes.
     */
    private boolean isLargeNonBitmap(Drawable drawable, ImageView imageView) {
        Object[] objArr = {drawable, imageView};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 3834846)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, redirect, 3834846)).booleanValue();
        } else if (!isNonBitmapDrawable(drawable) || !isLargeImage(imageView)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Rule set used when the flag is on: the view must be VISIBLE, and each of the three
     * placeholder tests must fail for the view to match.
     */
    private boolean shouldMatchDrawable(Drawable drawable, ImageView imageView) {
        Object[] objArr = {drawable, imageView};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 13422507)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, redirect, 13422507)).booleanValue();
        } else if (imageView.getVisibility() != 0) {
            return false;
        } else {
            // The tests short-circuit left to right, so the tag lookup in isPicassoPlaceholder
            // runs only for views that are not fading DPImageViews.
            if (isFadingDpImage(imageView, drawable) || isPicassoPlaceholder(imageView, drawable) || isPlaceholderCandidate(imageView, drawable)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Unlike isNonBitmapDrawable, a u drawable counts here as non-bitmap, so a large view showing
     * one is rejected.
     */
    private boolean isPlaceholderCandidate(ImageView imageView, Drawable drawable) {
        Object[] objArr = {imageView, drawable};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 15094781)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, redirect, 15094781)).booleanValue();
        } else if (!(drawable instanceof BitmapDrawable) && isLargeImage(imageView)) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isPicassoPlaceholder(ImageView imageView, Drawable drawable) {
        Object[] objArr = {imageView, drawable};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 5622797)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, redirect, 5622797)).booleanValue();
        }
        Logger.getInstance().log("isPicassoPlaceholder view:", imageView, ", drawable:", drawable);
        try {
            // A u drawable means the image itself is showing, so it is not a placeholder.
            if (drawable instanceof u) {
                return false;
            }
            if (this.viewTagId == 0) {
                return false;
            }
            Object tag = imageView.getTag(this.viewTagId);
            Logger.getInstance().log("tag:", tag);
            // Any tag of another type, including null, is treated as not a placeholder.
            if (!(tag instanceof com.bumptech.glide.request.c)) {
                return false;
            }
            boolean complete = ((com.bumptech.glide.request.c) tag).g();
            Logger.getInstance().log("complete:", Boolean.valueOf(complete));
            // A request whose g() is false is taken as still loading, so the view is rejected.
            if (!complete) {
                return true;
            }
            return false;
        } catch (Throwable th) {
            Logger.getInstance().log(th.getClass().getSimpleName(), " ", th.getMessage());
        }
        return false;
    }

    private boolean isFadingDpImage(ImageView imageView, Drawable drawable) {
        Object[] objArr = {imageView, drawable};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 6336713)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, redirect, 6336713)).booleanValue();
        }
        try {
            if (!(imageView instanceof DPImageView) || !(drawable instanceof FadeDrawable)) {
                return false;
            }
            return true;
        } catch (Throwable th) {
            Logger.getInstance().log(th.getClass().getSimpleName(), " ", th.getMessage());
            return false;
        }
    }

    private boolean isNonBitmapDrawable(Drawable drawable) {
        Object[] objArr = {drawable};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 8258750)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, redirect, 8258750)).booleanValue();
        }
        try {
            if (!(drawable instanceof BitmapDrawable) && !(drawable instanceof u)) {
                return true;
            }
            return false;
        } catch (Throwable th) {
            Logger.getInstance().log(th.getClass().getSimpleName(), " ", th.getMessage());
            return true;
        }
    }

    /**
     * Large means one side exceeds a third of the match area while the other side exceeds minSize.
     */
    private boolean isLargeImage(ImageView imageView) {
        Object[] objArr = {imageView};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 16529900)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, redirect, 16529900)).booleanValue();
        }
        // Example with thresholds 360x640 and minSize 150: 400x200 is large through width, 300x700
        // is large through height, and 300x100 is not.
        if ((imageView.getMeasuredWidth() <= this.thresholdWidth || imageView.getMeasuredHeight() <= this.minSize) && (imageView.getMeasuredHeight() <= this.thresholdHeight || imageView.getMeasuredWidth() <= this.minSize)) {
            return false;
        }
        return true;
    }
}
