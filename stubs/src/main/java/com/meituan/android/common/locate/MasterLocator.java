/*
 * Stand-in for the Meituan locate SDK's master locator: hands out loaders whose fixes come from
 * android.location.LocationManager (GPS, then network), the fix a start or a test sets there.
 */
package com.meituan.android.common.locate;

import android.content.Context;
import android.support.v4.content.Loader;

import com.meituan.android.common.locate.loader.LoadConfigImpl;
import com.meituan.android.common.locate.loader.SystemLocationLoader;

public class MasterLocator {
    private final Context context;

    public MasterLocator(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public Loader<MtLocation> createLoader(Context context, LocationLoaderFactory.LoadStrategy strategy,
            LoadConfigImpl config) {
        return new SystemLocationLoader(context != null ? context : this.context, strategy, config);
    }
}
