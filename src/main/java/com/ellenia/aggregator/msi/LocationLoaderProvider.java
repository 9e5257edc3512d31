/*
 * Implements the location interface by handing each request, with its activity and params, to
 * MsiManager.createLocationLoader; INSTANCE is what MsiManager.init passes on.
 */
package com.ellenia.aggregator.msi;

import android.app.Activity;

import com.meituan.msi.location.d;
import com.meituan.msi.provider.c;

public class LocationLoaderProvider implements d {

    public static final LocationLoaderProvider INSTANCE = new LocationLoaderProvider();

    @Override
    public com.meituan.msi.location.b a(Activity iMsiContext, c params) {
        return MsiManager.createLocationLoader(iMsiContext, params);
    }

}
