/*
 * Groups an event type with no payload and a preload hook that only logs the name of the thread it
 * runs on.
 */
package com.ellenia.aggregator.launch;

import com.ellenia.aggregator.utils.AppLogger;

/**
 * 启动相关事件：UserInfoEvent 为用户信息拉取完成的 Otto 事件；preload 在后台线程做启动预加载
 */
public class LaunchEvents {

    public static class UserInfoEvent {
    }

    public static void preload() {
        AppLogger.log("LaunchEvents", "preload on " + Thread.currentThread().getName());
    }
}
