// Stand-in server part: the app update check (api/admin/updateapp) and the APK it offers. The check compares the
// version code the request carries with the offered one: an older app gets the offer (title, notes, force flag,
// download URL on this server), an app at or above it gets no data. Nothing is offered until offer(...) is called
// (by a test, or by main's --update versionCode:versionName:force:apkFile).
package com.ellenia.aggregator.stubserver;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

public class UpdateRoutes {
    private static final String APK_PATH = "/download/update.apk";
    private final StubServer server;
    private volatile int offeredCode = -1;
    private volatile Map<String, Object> offer;
    private volatile byte[] apk = new byte[0];

    public UpdateRoutes(StubServer s) {
        server = s;
        s.updates = this;
        s.route("api/admin/updateapp", this::check);
        s.route(APK_PATH, request -> StubServer.Response.bytes("application/vnd.android.package-archive", apk));
    }

    /** offers a version: older apps asking get it; force makes it a forced update */
    public void offer(int versionCode, String versionName, String title, String notes, boolean force, byte[] apkFile) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("appVersion", versionName);
        info.put("updateTitle", title);
        info.put("description", notes);
        info.put("forceUpdate", force ? 1 : 0);
        info.put("requireUpdate", 1);
        info.put("downloadUrl", server.url() + APK_PATH);
        apk = apkFile;
        offer = info;
        offeredCode = versionCode;
    }

    private StubServer.Response check(StubServer.Request request) {
        int code;
        try {
            code = Integer.parseInt(request.param("code"));
        } catch (RuntimeException e) {
            return StubServer.fail(400, "code missing");
        }
        Map<String, Object> info = offer;
        if (info == null || code >= offeredCode) {
            return StubServer.ok(null);
        }
        return StubServer.ok(new Gson().toJson(info));
    }
}
