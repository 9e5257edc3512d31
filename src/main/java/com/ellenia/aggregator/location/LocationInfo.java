package com.ellenia.aggregator.location;

/**
 * The app's location fix: the banma locate bean as the locators deliver it, kept in
 * LocationHistory and handed to the app's listeners.
 */
public class LocationInfo extends com.meituan.banma.locate.bean.LocationInfo {

    public LocationInfo() {
    }

    public LocationInfo(com.meituan.banma.locate.bean.LocationInfo info) {
        super(info);
    }
}
