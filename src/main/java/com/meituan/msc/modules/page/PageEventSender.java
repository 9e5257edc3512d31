/*
 * Sends named events to pages. Every method takes the time the dispatch began and may throw
 * ApiException2, which callers must catch or declare.
 */
package com.meituan.msc.modules.page;

import com.meituan.msc.modules.api.ApiException2;

public interface PageEventSender {
    /**
     * 将事件分发到指定 Page 下
     */
    void sendEventWithId(String event, Integer pageId, long startDispatchEventTime) throws ApiException2;

    /**
     * Unlike sendEventWithId, these three methods take no page id, so the implementation picks the
     * target.
     */
    void sendCustomEvent(String event, long startDispatchEventTime) throws ApiException2;

    void sendEvent(String event, long startDispatchEventTime) throws ApiException2;

    void sendLifecycleEvent(String event, long startDispatchEventTime) throws ApiException2;

    /**
     * 分发页面可见性相关事件
     *
     * @param pageId  页面 ID
     * @param visible 是否可见
     * @param startDispatchEventTime 事件分发起始时间
     */
    void sendVisibility(
        int pageId,
        boolean visible,
        long startDispatchEventTime
    ) throws ApiException2;
}
