/*
 * Static helpers that send native-side event publishing, subscribing and unsubscribing to the
 * EventBus instance, and key lookups and writes to CipStorage. Publish and subscribe each write an
 * EventLogger entry with the event name, the scope and a "native" origin; unsubscribe and the
 * storage calls write none. Eight of the ten methods first ask PatchProxy whether the shared
 * changeQuickRedirect supports the call. If it does, they return its dispatched result in place of
 * their own body. Forms without a moment or context pass 0 or null in its place.
 */
package com.meituan.msi;

import android.content.Context;

import com.google.gson.JsonObject;
import com.meituan.msi.event.EventBus;
import com.meituan.msi.event.EventListener;
import com.meituan.msi.log.EventLogger;
import com.meituan.msi.util.cipStorage.CipStorage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Native 侧的事件总线入口：发布、订阅和取消订阅事件，并记录相应日志。
 */
public class MsiEventBridge {
    /**
     * Shared by every checked method; PatchProxy.isSupport tests it against the call's argument
     * array and a per-method integer id before the method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean containsEntryAt(String name, String key, int moment) {
        Object[] objArr = {name, key, Integer.valueOf(moment)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16263248)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16263248)).booleanValue();
        }
        return CipStorage.containsEntry(name, key, moment);
    }

    /**
     * Same lookup as containsEntryAt with moment fixed at 0, the same default the two-argument
     * setStoredValue writes with.
     */
    public static boolean containsEntry(String name, String key) {
        Object[] objArr = {name, key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8920151)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8920151)).booleanValue();
        }
        return CipStorage.containsEntry(name, key, 0);
    }

    public static String getStoredValue(String name) {
        Object[] objArr = {name};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16268342)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16268342);
        }
        // Returns whatever CipStorage holds for the name, with no default value applied here.
        return CipStorage.getStoredValue(name);
    }

    public static void setStoredValue(String name, String value, int moment) {
        CipStorage.putStoredValue(name, value, moment);
    }

    /**
     * Writes with moment 0, so containsEntry(name, key) and this form use the same moment value.
     */
    public static void setStoredValue(String name, String value) {
        CipStorage.putStoredValue(name, value, 0);
    }

    /**
     * 发布事件，不跨进程
     *
     * @param eventName  事件名称
     * @param eventScope 事件范围
     * @param event      事件内容
     */
    public static void publish(String eventName, String eventScope, JsonObject event) {
        Object[] objArr = {eventName, eventScope, event};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8788829)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8788829);
        } else {
            // Publishing without IPC is publishEvent with multiIpc false, so the event is also
            // logged with supportMultiProcess false.
            publishEvent(eventName, eventScope, event, false);
        }
    }

    /**
     * 发布事件，支持跨进程通信
     *
     * @param eventName  事件名称
     * @param eventScope 事件范围
     * @param event      事件内容
     * @param multiIpc   是否跨进程
     */
    public static void publishEvent(String eventName, String eventScope, JsonObject event, boolean multiIpc) {
        // The boolean is put into the patch argument array as a Byte, 1 for true and 0 for false.
        Object[] objArr = {eventName, eventScope, event, Byte.valueOf(multiIpc ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 367)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 367);
            return;
        }
        // The event is published before the log entry is built, so a publish that throws leaves no
        // log record.
        EventBus.getInstance().publish(eventName, eventScope, event, multiIpc);
        Map<String, Object> extensionProperties = new HashMap<>();
        extensionProperties.put("eventName", eventName);
        extensionProperties.put("eventScope", eventScope);
        extensionProperties.put("eventFrom", "native");
        // Stored as a boxed Boolean, unlike the Byte form used in the patch argument array above.
        extensionProperties.put("supportMultiProcess", multiIpc);
        EventLogger.log(extensionProperties, "publish", "default");
    }

    public static boolean subscribe(String eventName, String eventScope, EventListener eventListener) {
        Object[] objArr = {eventName, eventScope, eventListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13511003)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13511003)).booleanValue();
        }
        // Forwards a null context, so EventBus.getInstance receives null here.
        return subscribe(null, eventName, eventScope, eventListener);
    }

    /**
     * 订阅事件
     *
     * @param context       上下文信息
     * @param eventName     事件名称
     * @param eventScope    事件范围
     * @param eventListener 事件监听回调
     */
    public static boolean subscribe(Context context, String eventName, String eventScope, EventListener eventListener) {
        Object[] objArr = {context, eventName, eventScope, eventListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3394942)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3394942)).booleanValue();
        }
        // The log entry is written before subscribing, so it is recorded even when EventBus
        // returns false.
        Map<String, Object> extensionProperties = new HashMap<>();
        extensionProperties.put("eventName", eventName);
        extensionProperties.put("eventScope", eventScope);
        extensionProperties.put("eventFrom", "native");
        EventLogger.log(extensionProperties, "subscribe", "default");
        // The boolean from EventBus is returned unchanged. It comes from the instance that
        // getInstance returns for this context, while publish and unsubscribe use the no-argument
        // getInstance.
        return EventBus.getInstance(context).subscribe(eventName, eventScope, eventListener);
    }

    /**
     * 取消订阅
     *
     * @param eventName     事件名称
     * @param eventScope    事件范围
     * @param eventListener 事件监听回调
     */
    public static void unsubscribe(String eventName, String eventScope, EventListener eventListener) {
        Object[] objArr = {eventName, eventScope, eventListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 713280)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 713280);
        } else {
            // Unlike publish and subscribe, no EventLogger entry is written for unsubscribing.
            EventBus.getInstance().unsubscribe(eventName, eventScope, eventListener);
        }
    }
}
