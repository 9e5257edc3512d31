/*
 * Tracks whether the app is in the foreground across its processes. In the main process, init
 * registers a process lifecycle observer. Its start and stop events write CSI_FLAG_IS_FOREGROUND
 * to DataBoard, broadcast CSI_EVENT_FOREGROUND_CHANGE within the app's package, and notify local
 * listeners. In any other process, init instead registers a receiver for that broadcast and passes
 * its flag to the local listeners. isForeground reads the DataBoard flag rather than any field,
 * and init must run once per process before events flow.
 */
package com.ellenia.aggregator.monitor;

import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.meituan.banma.base.common.log.Logger;
import com.meituan.banma.base.common.utils.ProcessUtils2;
import com.meituan.banma.databoard.DataBoard;

import java.util.HashSet;
import java.util.Iterator;

/**
 * App前后台状态监听器
 */
public class ForegroundMonitor {

    /**
     * Eager singleton; getInstance returns this same object.
     */
    public static final ForegroundMonitor INSTANCE = new ForegroundMonitor();

    /**
     * Bound to the main looper and used to move lifecycle registration onto the main thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    // set on the first init call so that registration happens only once
    public boolean foreground = false;
    /**
     * Dispatch iterates this set while holding the set's own monitor.
     */
    public HashSet<ForegroundListener> listeners = new HashSet<>();

    public ForegroundMonitor() {

    }

    public static ForegroundMonitor getInstance() {
        return INSTANCE;
    }

    public boolean isForeground() {
        // Returns false until the main process has written the flag.
        return DataBoard.getInstance().getBoolean("CSI_FLAG_IS_FOREGROUND", false);
    }

    public void init(Application application) {
        if (foreground) {
            return;
        }
        foreground = true;
        // Only the main process observes the lifecycle; other processes learn the state from the
        // broadcast.
        if (ProcessUtils2.isMainProcess(application)) {
            // Posted so the observer is added on the main thread even when init is called from
            // another thread; registration therefore happens after init returns.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    registerLifecycle(application);
                }
            });
        } else {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A null intent or another action is ignored, and a missing extra reads as
                    // background.
                    if (intent != null && "CSI_EVENT_FOREGROUND_CHANGE".equals(intent.getAction())) {
                        boolean isForeground = intent.getBooleanExtra("CSI_FLAG_IS_FOREGROUND", false);
                        dispatchForeground(isForeground);
                    }
                }
            };
            IntentFilter filter = new IntentFilter("CSI_EVENT_FOREGROUND_CHANGE");
            // From API 33 the not-exported flag restricts the receiver to broadcasts from this
            // app.
            if (Build.VERSION.SDK_INT >= 33) {
                application.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                application.registerReceiver(receiver, filter);
            }
        }
    }

    void registerLifecycle(Application application) {
        // The observer turns lifecycle events into calls on this anonymous listener, which is not
        // one of the entries in listeners.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleOwner(new ForegroundListener() {
            @Override
            public void onForeground() {
                Logger.log("ForegroundMonitor", "onForeground");
                // Order: store the flag, broadcast to the other processes of this package, then
                // notify listeners in this process.
                DataBoard.getInstance().putLocal("CSI_FLAG_IS_FOREGROUND", Boolean.valueOf(true));
                Intent intent = new Intent("CSI_EVENT_FOREGROUND_CHANGE");
                intent.putExtra("CSI_FLAG_IS_FOREGROUND", true);
                intent.setPackage(application.getPackageName());
                application.sendBroadcast(intent);
                dispatchForeground(true);
            }

            @Override
            public void onBackground() {
                Logger.log("ForegroundMonitor", "onBackground");
                DataBoard.getInstance().putLocal("CSI_FLAG_IS_FOREGROUND", Boolean.valueOf(false));
                Intent intent = new Intent("CSI_EVENT_FOREGROUND_CHANGE");
                intent.putExtra("CSI_FLAG_IS_FOREGROUND", false);
                intent.setPackage(application.getPackageName());
                application.sendBroadcast(intent);
                dispatchForeground(false);
            }
        }));
    }

    /**
     * Listeners run in turn; null entries are skipped, and an exception from one is logged without
     * stopping the rest.
     */
    private void dispatchForeground(boolean isForeground) {
        synchronized (listeners) {
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                ForegroundListener listener = (ForegroundListener) iterator.next();
                if (listener != null) {
                    try {
                        if (isForeground) {
                            listener.onForeground();
                        } else {
                            listener.onBackground();
                        }
                    } catch (Exception e) {
                        Logger.logError("ForegroundMonitor", e);
                    }
                }
            }
        }
    }

    /**
     * Maps ON_START to onForeground and ON_STOP to onBackground; with ProcessLifecycleOwner these
     * fire when the first activity starts and after the last one stops.
     */
    public static class LifecycleOwner implements LifecycleObserver {

        public ForegroundListener listener;

        public LifecycleOwner(ForegroundListener foregroundListener) {
            listener = foregroundListener;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        public void onCreate() {
            // ON_CREATE only logs and changes no state.
            Logger.log("ForegroundMonitor", "onMainProcessCreate");
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStart() {
            if (listener != null) {
                listener.onForeground();
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onStop() {
            if (listener != null) {
                listener.onBackground();
            }
        }
    }

    /**
     * Receives each foreground or background change.
     */
    public interface ForegroundListener {
        void onForeground();

        void onBackground();
    }
}
