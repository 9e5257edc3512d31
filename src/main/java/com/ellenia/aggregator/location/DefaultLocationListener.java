/*
 * Shared listener that requestLocation registers when the caller gives none; it forwards each
 * location to LocationModel.dispatchLocation.
 */
package com.ellenia.aggregator.location;

public class DefaultLocationListener implements LocationModel.LocationListener {
    public static final DefaultLocationListener INSTANCE;

    static {
        INSTANCE = new DefaultLocationListener();
    }

    @Override
    public void onLocation(LocationInfo locationInfo) {
        LocationModel.dispatchLocation(locationInfo);
    }
}
