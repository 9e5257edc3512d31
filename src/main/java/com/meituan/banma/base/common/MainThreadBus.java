package com.meituan.banma.base.common;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * An otto bus that delivers every event on the main thread, wherever it is posted from. The static
 * post/postNow run a task on the main thread.
 */
public class MainThreadBus extends Bus {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static final MainThreadBus INSTANCE = new MainThreadBus();

    public MainThreadBus() {
        super(ThreadEnforcer.MAIN);
    }

    public static MainThreadBus getInstance() {
        return INSTANCE;
    }

    @Override
    public void post(final Object event) {
        if (MainThreadUtils.isMainThread()) {
            super.post(event);
        } else {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    MainThreadBus.super.post(event);
                }
            });
        }
    }

    /**
     * Runs the task on the main thread later, in queue order.
     */
    public static void post(Runnable task) {
        HANDLER.post(task);
    }

    /**
     * Runs the task at once on the main thread, or first in the main queue from another thread.
     */
    public static void postNow(Runnable task) {
        if (MainThreadUtils.isMainThread()) {
            task.run();
        } else {
            HANDLER.postAtFrontOfQueue(task);
        }
    }
}
