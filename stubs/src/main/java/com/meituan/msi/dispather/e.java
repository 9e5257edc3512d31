// Stand-in for the MSI container's event dispatcher of a call: hands a BroadcastEvent to the pages,
// here through the in-process EventBus under the event's name in the scope "msi", as
// {"data": ..., "innerData": ...}.
package com.meituan.msi.dispather;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meituan.msi.bean.BroadcastEvent;
import com.meituan.msi.event.EventBus;

public class e {
    public static final String SCOPE = "msi";
    private static final Gson GSON = new Gson();

    public void a(BroadcastEvent event) {
        JsonObject payload = new JsonObject();
        payload.add("data", GSON.toJsonTree(event.data));
        payload.add("innerData", GSON.toJsonTree(event.innerData));
        EventBus.getInstance().publish(event.name, SCOPE, payload, false);
    }
}
