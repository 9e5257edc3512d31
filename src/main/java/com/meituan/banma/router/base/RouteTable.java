/*
 * Collects route-id-to-activity entries through a chained add. The LinkedHashMap keeps insertion
 * order, so RouterHelper.init registers the entries in that order. A repeated id keeps its first
 * position but holds the last page given.
 */
package com.meituan.banma.router.base;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Native pages by route id, handed to RouterHelper.init.
 */
public class RouteTable {
    public final Map<String, Class<? extends Activity>> routes = new LinkedHashMap<>();

    public RouteTable add(String routeId, Class<? extends Activity> page) {
        routes.put(routeId, page);
        return this;
    }
}
