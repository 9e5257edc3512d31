/*
 * Wraps a BroadcastReceiver for screen on, screen off and unlock broadcasts and forwards each one
 * to a single listener. Callers construct it with a context, which builds the filter, then set the
 * listener and call register. The listener is read each time a broadcast arrives, so one set after
 * registration still receives events, and with none set events are dropped.
 */
package com.ellenia.aggregator.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 供AppState进行初始化使用
 */
public class ScreenStateReceiver {

    public Context context;
    public IntentFilter screenFilter = null;
    public ScreenStateListener listener = null;

    /**
     * 设置屏幕监听器
     *
     * @param listener 状态变化回调
     */
    public void setListener(ScreenStateListener listener) {
        this.listener = listener;
    }

    public ScreenStateReceiver(Context context) {
        this.context = context;
        // The filter is built once here and reused by register.
        screenFilter = new IntentFilter();
        // 监听屏幕点亮
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        // 监听屏幕熄灭
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // 监听解锁事件
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
    }

    // 注册接收器
    public void register() {
        // A null context skips registration, and any registration exception is swallowed, so in
        // either case the listener is silently never called.
        try {
            if (context != null) {
                context.registerReceiver(screenReceiver, screenFilter);
            }
        } catch (Exception e) {
            // 忽略注册失败
        }
    }

    // 定义广播接收器
    public BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Actions other than the three in the filter fall through every branch and are
            // ignored.
            String action = intent.getAction();

            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                // 屏幕开启
                if (listener != null) {
                    listener.onScreenOn();
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // 屏幕关闭
                if (listener != null) {
                    listener.onScreenOff();
                }
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                // 屏幕解锁
                if (listener != null) {
                    listener.onUserPresent();
                }
            }
        }
    };

    /**
     * 屏幕状态监听器接口
     * 用于接收屏幕开关和解锁事件
     */
    public interface ScreenStateListener {
        /**
         * 屏幕开启回调
         */
        void onScreenOn();

        /**
         * 屏幕关闭回调
         */
        void onScreenOff();

        void onUserPresent();
    }
}
