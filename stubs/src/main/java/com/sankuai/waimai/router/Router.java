/*
 * Stand-in for WMRouter's route registry: maps a route path to the activity class that serves it, as the
 * app registers them; requests resolve their target here.
 */
package com.sankuai.waimai.router;

import java.util.HashMap;
import java.util.Map;

public class Router {
    private static final Map<String, Class<?>> routes = new HashMap<>();

    public static synchronized void register(String path, Class<?> target) {
        routes.put(path, target);
    }

    public static synchronized Class<?> getTarget(String path) {
        return routes.get(path);
    }
}
