// Stand-in server route of the Jarvis remote-config server (banma jarvis/api/JarvisApiService): POST jarvis/config
// with the access id as query and the client's description (appVersion, osType, osVersion, userId) as a JSON body,
// answered with the config data seeded for that access id as a JarvisDataBean (accessId, version, keyVersion,
// configData). Each seed (JarvisRoutes.of(server).setConfig(accessId, json)) raises the version, and keyVersion gives
// each key the version at which its value last changed. An access id with nothing seeded gets 404.
package com.ellenia.aggregator.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class JarvisRoutes {
    private static final Map<StubServer, JarvisRoutes> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    private final Map<Integer, JsonObject> configs = new ConcurrentHashMap<>();

    public JarvisRoutes(StubServer s) {
        BY_SERVER.put(s, this);
        s.route("jarvis/config", this::config);
    }

    public static JarvisRoutes of(StubServer s) {
        return BY_SERVER.get(s);
    }

    /** Seeds or changes the config data (a JSON object) that clients of the access id get. */
    public synchronized void setConfig(int accessId, String configDataJson) {
        JsonObject data = JsonParser.parseString(configDataJson).getAsJsonObject();
        JsonObject held = configs.get(accessId);
        int version = held == null ? 1 : held.get("version").getAsInt() + 1;
        JsonObject keyVersion = new JsonObject();
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            boolean same = held != null && e.getValue().equals(held.getAsJsonObject("configData").get(e.getKey()));
            keyVersion.addProperty(e.getKey(), same ? held.getAsJsonObject("keyVersion").get(e.getKey()).getAsInt() : version);
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("accessId", accessId);
        bean.addProperty("version", version);
        bean.add("keyVersion", keyVersion);
        bean.add("configData", data);
        configs.put(accessId, bean);
    }

    private StubServer.Response config(StubServer.Request r) {
        JsonObject bean;
        try {
            bean = configs.get(Integer.parseInt(r.param("accessId")));
            if (!JsonParser.parseString(r.bodyText()).isJsonObject()) {
                return StubServer.Response.status(400);
            }
        } catch (RuntimeException e) {
            return StubServer.Response.status(400);
        }
        return bean == null ? StubServer.Response.status(404) : StubServer.Response.json(bean.toString());
    }
}
