/*
 * Matches map views only after a map has reported that it finished loading. The first time each
 * map view with a map is checked, the load listener is registered on its map. When a load fires,
 * the observer callback is asked to run matching again. matches() keeps returning false until the
 * shared loaded flag is set. The next check of a map view then sets mapLoaded, which isComplete()
 * reports.
 */
package com.meituan.android.common.weaver.impl.map;

import android.view.View;

import com.meituan.android.common.weaver.impl.FeatureConfig;
import com.meituan.android.common.weaver.impl.natives.ObserverCallback;
import com.meituan.android.common.weaver.impl.natives.matchers.ViewMatcher;
import com.sankuai.meituan.mapsdk.maps.AbstractMapView;
import com.sankuai.meituan.mapsdk.maps.MTMap;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class MapLoadedMatcher extends ViewMatcher {

    /**
     * Set by the listener when any watched map loads, so it is shared across every map view.
     */
    private boolean loaded;
    /**
     * Set only by matches() after loaded is true, so completion needs one more matching pass after
     * the load.
     */
    private boolean mapLoaded;
    private MTMap.OnMapLoadedListener mapLoadedListener;
    /**
     * Weak keys avoid holding map views alive; the map records which views already got the
     * listener, and its values are not read.
     */
    private WeakHashMap<AbstractMapView, Boolean> views2;
    /**
     * Weak, so this matcher does not keep the observer alive.
     */
    private WeakReference<ObserverCallback> callbackRef;

    public MapLoadedMatcher(ObserverCallback callback) {
        super();
        views2 = new WeakHashMap<>();
        loaded = false;
        callbackRef = new WeakReference<>(callback);
    }

    /**
     * Built lazily once, so the same listener instance is added to every map.
     */
    private MTMap.OnMapLoadedListener getMapLoadedListener() {
        if (mapLoadedListener == null) {
            mapLoadedListener = new MTMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    loaded = true;
                    ObserverCallback callback = callbackRef.get();
                    if (callback != null) {
                        callback.notifyChanged();
                    }
                }
            };
        }
        return mapLoadedListener;
    }

    @Override
    public boolean matches(View view) {
        if (!(view instanceof AbstractMapView)) {
            return false;
        }
        // when the feature is off, a map view counts as matched right away
        if (!FeatureConfig.FlagHolder.isEnabled()) {
            return true;
        }
        if (loaded) {
            mapLoaded = true;
            return true;
        }
        AbstractMapView ambv = (AbstractMapView) view;
        MTMap mtMap = ambv.getMap();
        // With no map yet, the view is not recorded, so a later pass retries the registration.
        if (mtMap != null) {
            if (views2.get(view) == null) {
                views2.put(ambv, false);
                mtMap.addOnMapLoadedListener(getMapLoadedListener());
            }
        }

        return false;
    }

    @Override
    public boolean isComplete() {
        return mapLoaded;
    }
}
