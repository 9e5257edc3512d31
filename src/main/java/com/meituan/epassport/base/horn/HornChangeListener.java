/*
 * Receives Horn change callbacks and forwards each one, together with the Context it was built
 * with, to HornConfigManager.notifyChanged.
 */
package com.meituan.epassport.base.horn;

import android.content.Context;

import com.meituan.android.common.horn.HornCallback;

public class HornChangeListener implements HornCallback {
    public final Context context;

    public HornChangeListener(Context context) {
        this.context = context;
    }

    @Override
    public void onChanged(boolean isExist, String result) {
        HornConfigManager.notifyChanged(context, isExist, result);
    }
}
