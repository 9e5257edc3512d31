// Stand-in server routes of the location report and the web settings page: api/rider/position/report keeps the
// points (lat/lng in millionths of a degree, backFlowTime in s) per signed-in user; aggregator/settings/index
// answers the settings page that the app opens in its web container, for a token the server issued.
package com.ellenia.aggregator.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class LocationRoutes {
    public static final int CODE_BAD_REQUEST = 1;
    private static final Map<StubServer, LocationRoutes> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    /** one reported point, as the app sends it */
    public static class Point {
        public int lat;
        public int lng;
        public long backFlowTime;
    }

    private final ServerState state;
    private final Map<Long, List<Point>> points = new ConcurrentHashMap<>();

    public LocationRoutes(StubServer s) {
        this.state = s.state();
        BY_SERVER.put(s, this);
        s.route("api/rider/position/report", this::report);
        s.route("aggregator/settings/index", this::settingsPage);
    }

    public static LocationRoutes of(StubServer s) {
        return BY_SERVER.get(s);
    }

    /** the points the user reported so far, oldest first */
    public List<Point> points(long userId) {
        List<Point> list = points.get(userId);
        if (list == null) {
            return new ArrayList<>();
        }
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    private StubServer.Response report(StubServer.Request r) {
        ServerState.User user = state.userByToken(r.param("token"));
        if (user == null) {
            return StubServer.fail(AppRoutes.CODE_NOT_LOGGED_IN, "token invalid");
        }
        Point[] sent;
        try {
            sent = new Gson().fromJson(r.param("points"), Point[].class);
        } catch (JsonParseException e) {
            sent = null;
        }
        if (sent == null || sent.length == 0) {
            return StubServer.fail(CODE_BAD_REQUEST, "points are required");
        }
        points.computeIfAbsent(user.id, id -> Collections.synchronizedList(new ArrayList<>())).addAll(Arrays.asList(sent));
        return StubServer.ok("{}");
    }

    private StubServer.Response settingsPage(StubServer.Request r) {
        ServerState.User user = state.userByToken(r.param("token"));
        StubServer.Response page = StubServer.Response.bytes("text/html; charset=utf-8", (user == null
                ? "<html><head><title>Sign in first</title></head><body>Token invalid</body></html>"
                : "<html><head><title>Settings</title></head><body>" + user.name + "</body></html>")
                .getBytes(StandardCharsets.UTF_8));
        page.status = user == null ? 401 : 200;
        return page;
    }
}
