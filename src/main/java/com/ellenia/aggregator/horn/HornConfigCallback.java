/*
 * Forwards each Horn config change, with its enabled flag and raw result string, to the
 * HornManager given at construction.
 */
package com.ellenia.aggregator.horn;

import com.meituan.android.common.horn.HornCallback;

public class HornConfigCallback implements HornCallback {
    public final HornManager manager;

    public HornConfigCallback(HornManager manager) {
        this.manager = manager;
    }

    @Override
    public void onChanged(boolean enable, String result) {
        HornManager.onHornChanged(this.manager, enable, result);
    }
}
