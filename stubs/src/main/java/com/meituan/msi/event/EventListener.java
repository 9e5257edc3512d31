// Stand-in for the MSI container's event subscriber.
package com.meituan.msi.event;

import com.google.gson.JsonObject;

public interface EventListener {
    void onEvent(String eventName, String eventScope, JsonObject data, String from);
}
