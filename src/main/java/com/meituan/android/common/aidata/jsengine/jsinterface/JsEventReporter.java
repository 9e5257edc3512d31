/*
 * Contract for reporting tracking events from JS code: one method carries a duration, the other a
 * tag and rtype.
 */
package com.meituan.android.common.aidata.jsengine.jsinterface;

public interface JsEventReporter {

    // 埋点上报
    void reportEvent(String eventName, String action, String category, String label, String data, long duration);

    // 精细化埋点上报
    void reportDetailedEvent(String eventName, String action, String category, String label, String data, String tag, String rtype);

}
