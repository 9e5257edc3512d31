/*
 * View and context helpers: dp-to-pixel conversion, downsampled decoding of drawable resources,
 * finding the hosting FragmentActivity, setting backgrounds across API levels, and reading text
 * without failing on null. WindowInsetsListener is a one-shot inset handler. It pads a view by the
 * top system inset, switches the status-bar tint on or off, then unregisters itself.
 */
package com.meituan.epassport.base.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.meituan.epassport.base.theme.ThemeColors;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.lang.ref.WeakReference;

public class ViewUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int dp2px(Context context, final float f) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, and the result is rounded. At density 3.0, 16dp
        // gives 48, and at density 1.5, 15dp gives 22.5, which rounds to 23.
        return PatchProxy.isSupport(new Object[]{context, new Float(f)}, null, changeQuickRedirect, 5737610) ? ((Integer) PatchProxy.accessDispatch(new Object[]{context, new Float(f)}, null, changeQuickRedirect, 5737610)).intValue() : Math.round(TypedValue.applyDimension(1, f, context.getResources().getDisplayMetrics()));
    }

    public static Bitmap decodeSampledBitmap(@NonNull Context context, final int maxLength, @DrawableRes final int resId) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(maxLength), new Integer(resId)}, null, changeQuickRedirect, 6138367)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{context, new Integer(maxLength), new Integer(resId)}, null, changeQuickRedirect, 6138367);
        } else if (-1 == resId) {
            return null;
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only reads bounds into outWidth and outHeight. The second pass
            // decodes pixels using the sample size computed from them.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(context.getResources(), resId, options);
            // Integer division sets the sample size. A 4000x3000 image with maxLength 1000 gets 4,
            // but a 1500-pixel side gets 1 and is decoded at full size. maxLength must be positive
            // when the image exceeds it, or the division throws ArithmeticException.
            options.inSampleSize = Math.max(options.outWidth, options.outHeight) > maxLength ? Math.max(options.outWidth, options.outHeight) / maxLength : 1;
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeResource(context.getResources(), resId, options);
        }
    }

    public static FragmentActivity getActivity(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, 9583612)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, 9583612);
        }
        // Walks down the chain of wrapped base contexts. It returns null when the chain reaches a
        // context that is not a wrapper without finding a FragmentActivity, for example a plain
        // Activity that is not a FragmentActivity.
        for (Context context = view.getContext(); context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
        }
        return null;
    }

    public static void setDefaultBackground(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, 2214379)) {
            PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, 2214379);
        } else {
            // The resource id comes from ThemeColors at call time, so it follows the current
            // theme.
            view.setBackgroundResource(ThemeColors.getButtonBackgroundRes());
        }
    }

    public static void setBackground(View view, Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{view, drawable}, null, changeQuickRedirect, 12919129)) {
            PatchProxy.accessDispatch(new Object[]{view, drawable}, null, changeQuickRedirect, 12919129);
        } else if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    public static String getText(TextView textView) {
        // A null TextView gives "" rather than throwing.
        return PatchProxy.isSupport(new Object[]{textView}, null, changeQuickRedirect, 12942211) ? (String) PatchProxy.accessDispatch(new Object[]{textView}, null, changeQuickRedirect, 12942211) : textView != null ? textView.getText().toString() : "";
    }

    public static class WindowInsetsListener implements OnApplyWindowInsetsListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Must be assigned before insets are dispatched. A null reference field throws in
         * onApplyWindowInsets, while a cleared reference is only logged.
         */
        public WeakReference<SystemBarTintManager> managerRef;

        @Override
        public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
            boolean z = false;
            if (PatchProxy.isSupport(new Object[]{view, windowInsetsCompat}, this, changeQuickRedirect, 15288291)) {
                return (WindowInsetsCompat) PatchProxy.accessDispatch(new Object[]{view, windowInsetsCompat}, this, changeQuickRedirect, 15288291);
            }
            // Only the top padding changes, and only when the top inset is non-zero. The other
            // three paddings are kept.
            if (!(windowInsetsCompat.getSystemWindowInsetTop() == 0 || view == null)) {
                view.setPadding(view.getPaddingLeft(), windowInsetsCompat.getSystemWindowInsetTop(), view.getPaddingRight(), view.getPaddingBottom());
            }
            if (this.managerRef.get() == null) {
                LogUtils2.log("window", "mManagerWeakReference is null");
            } else {
                SystemBarTintManager manager = this.managerRef.get();
                // Tint is enabled exactly when the top inset is non-zero, and disabled otherwise.
                if (windowInsetsCompat.getSystemWindowInsetTop() != 0) {
                    z = true;
                }
                manager.setStatusBarTintEnabled(z);
            }
            // Removing itself means this runs once per registration. Later inset changes no longer
            // adjust the padding or the tint.
            ViewCompat.setOnApplyWindowInsetsListener(view, null);
            // The insets are returned as received, without consuming them.
            return windowInsetsCompat;
        }
    }
}
