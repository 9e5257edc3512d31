// Stand-in for the MSI container's event bus: keeps subscribers by event name and scope, and hands
// each published event to the subscribers of that name and scope (on the publishing thread). One bus
// serves the whole process, so the context of getInstance(Context) does not matter here.
package com.meituan.msi.event;

import android.content.Context;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    private static final EventBus INSTANCE = new EventBus();

    private final Map<String, List<EventListener>> listeners = new ConcurrentHashMap<>();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public static EventBus getInstance(Context context) {
        return INSTANCE;
    }

    private static String keyOf(String eventName, String eventScope) {
        return eventScope + "/" + eventName;
    }

    public boolean subscribe(String eventName, String eventScope, EventListener listener) {
        if (eventName == null || listener == null) {
            return false;
        }
        List<EventListener> list = listeners.get(keyOf(eventName, eventScope));
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            List<EventListener> old = ((ConcurrentHashMap<String, List<EventListener>>) listeners)
                    .putIfAbsent(keyOf(eventName, eventScope), list);
            if (old != null) {
                list = old;
            }
        }
        return list.contains(listener) || list.add(listener);
    }

    public void unsubscribe(String eventName, String eventScope, EventListener listener) {
        List<EventListener> list = listeners.get(keyOf(eventName, eventScope));
        if (list != null) {
            list.remove(listener);
        }
    }

    /**
     * multiProcess asks the real bus to reach other processes too; this process is the only one here.
     */
    public void publish(String eventName, String eventScope, JsonObject event, boolean multiProcess) {
        List<EventListener> list = listeners.get(keyOf(eventName, eventScope));
        if (list == null) {
            return;
        }
        for (EventListener listener : new ArrayList<>(list)) {
            listener.onEvent(eventName, eventScope, event, "native");
        }
    }
}
