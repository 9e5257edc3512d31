/*
 * Shows a toast built from an activity, with optional text, custom view and gravity set through a
 * chained builder.
 */
package com.meituan.epassport.base.utils;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

/**
 * A toast shown from an activity, for when system toasts cannot be relied on.
 */
public class ActivityToast {

    /**
     * The fields are public, so callers may set them directly instead of through the setters;
     * showIn reads them only when it runs.
     */
    public static class Builder {
        public String text;
        public View view;
        public int gravity;

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public void showIn(Activity activity) {
            // The duration is always long; no builder field changes it.
            Toast toast = Toast.makeText(activity, text, Toast.LENGTH_LONG);
            // A custom view replaces the standard text layout only when one was given.
            if (view != null) {
                toast.setView(view);
            }
            // Zero is taken as "not set", which leaves the platform's default position; a given
            // gravity is applied with zero x and y offsets.
            if (gravity != 0) {
                toast.setGravity(gravity, 0, 0);
            }
            toast.show();
        }
    }
}
