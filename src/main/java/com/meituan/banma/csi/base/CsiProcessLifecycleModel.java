/*
 * Tracks whether the app is in the foreground across its processes. In the main process, register
 * posts setup to the main thread, where an observer on ProcessLifecycleOwner reacts to start and
 * stop. On each change it stores the flag through NCStorageFacade, broadcasts it within the
 * package, notifies local listeners and posts an onAppShow or onAppHide container event. Other
 * processes instead register a receiver for that broadcast and notify their own listeners.
 * isForeground reads the stored flag, and the listener set is guarded by its own lock.
 */
package com.meituan.banma.csi.base;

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

import com.meituan.banma.base.common.log.Logger;
import com.meituan.banma.base.common.MainThreadBus;
import com.meituan.banma.base.common.utils.ProcessUtils2;
import com.meituan.banma.csi.CsiApi;
import com.meituan.banma.nativecore.NCStorageFacade;

import java.util.HashSet;

/**
 * @Description: 维护App进程的生命周期
 */
public class CsiProcessLifecycleModel {
    /**
     * Created when the class loads, and this is the instance getInstance returns.
     */
    public static final CsiProcessLifecycleModel instance = new CsiProcessLifecycleModel();

    public static CsiProcessLifecycleModel getInstance() {
        return instance;
    }

    /**
     * Set by the first register call so that later calls return early and nothing is installed
     * twice.
     */
    public boolean registered;
    /**
     * Being a set, adding the same listener twice keeps one entry. Each access synchronizes on
     * this set.
     */
    public HashSet<ForegroundListener> listeners;

    public CsiProcessLifecycleModel() {
        registered = false;
        listeners = new HashSet<>();
    }

    /**
     * @Description: 当前应用，是否获取前台
     */
    public boolean isForeground() {
        // Uses the same key that onForeground and onBackground write. It is false before any
        // lifecycle event has been stored.
        return NCStorageFacade.getBoolean("CSI_FLAG_IS_FOREGROUND", false);
    }

    /**
     * @param listener: 进程变前台 / 后台的监听
     */
    public void addListener(ForegroundListener listener) {
        if (null == listener) {
            return;
        }
        // Takes the same monitor as dispatchForeground, so an add from another thread waits until
        // a dispatch has finished iterating.
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * @param listener: 进程变前台 / 后台的监听
     */
    public void removeListener(ForegroundListener listener) {
        if (null == listener) {
            return;
        }
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * @param application: 需要Application
     * @Description: 注册进程生命周期；主进程观察生命周期，其他进程接收主进程的广播
     */
    public void register(final Application application) {
        // The flag is set before any setup, so a repeated call returns at once even if setup is
        // still pending.
        if (registered) {
            return;
        }
        registered = true;
        if (ProcessUtils2.isMainProcess(application)) {
            // Posted to the main thread because observers are added to ProcessLifecycleOwner's
            // lifecycle there.
            MainThreadBus.post(new Runnable() {
                public void run() {
                    observeLifecycle(application);
                }
            });
        } else {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Only the filtered action is handled, and a broadcast without the extra is
                    // treated as background.
                    if (intent != null && "CSI_EVENT_FOREGROUND_CHANGE".equals(intent.getAction())) {
                        boolean isForeground = intent.getBooleanExtra("CSI_FLAG_IS_FOREGROUND", false);
                        CsiProcessLifecycleModel.this.dispatchForeground(isForeground);
                    }
                }
            };
            IntentFilter filter = new IntentFilter("CSI_EVENT_FOREGROUND_CHANGE");
            // From API 33 the receiver is registered as not exported, so only broadcasts from
            // within the app reach it. Older versions use the plain overload.
            if (Build.VERSION.SDK_INT >= 33) {
                application.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                application.registerReceiver(receiver, filter);
            }
        }
    }

    private void observeLifecycle(final Application application) {
        // The nested LifecycleOwner adapter turns process start and stop into calls to this
        // listener.
        LifecycleOwner lifecycleOwner = new LifecycleOwner(new ForegroundListener() {
            @Override
            public void onForeground() {
                Logger.log("CsiProcessLifecycleModel", "onForeground");

                // The flag is stored before the broadcast and listener calls, so anything that
                // reacts and then calls isForeground sees the new value.
                NCStorageFacade.putObject("CSI_FLAG_IS_FOREGROUND", true);
                Intent intent = new Intent("CSI_EVENT_FOREGROUND_CHANGE");
                intent.putExtra("CSI_FLAG_IS_FOREGROUND", true);
                // setPackage limits delivery to this app's receivers, which are the ones
                // registered by non-main processes.
                intent.setPackage(application.getPackageName());
                application.sendBroadcast(intent);

                // Main-process listeners are called directly, because this process registers no
                // receiver for its own broadcast.
                CsiProcessLifecycleModel.this.dispatchForeground(true);
                // If no container is installed, postEvent only logs and the show event is lost.
                CsiApi.postEvent("onAppShow", "");
            }

            @Override
            public void onBackground() {
                Logger.log("CsiProcessLifecycleModel", "onBackground");

                // Mirrors onForeground with false: store, broadcast, notify, then post onAppHide.
                NCStorageFacade.putObject("CSI_FLAG_IS_FOREGROUND", false);
                Intent intent = new Intent("CSI_EVENT_FOREGROUND_CHANGE");
                intent.putExtra("CSI_FLAG_IS_FOREGROUND", false);
                intent.setPackage(application.getPackageName());
                application.sendBroadcast(intent);

                CsiProcessLifecycleModel.this.dispatchForeground(false);
                CsiApi.postEvent("onAppHide", "");
            }
        });

        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleOwner);
    }

    /**
     * Calls every non-null listener on the caller's thread while holding the set's lock.
     */
    private void dispatchForeground(boolean isForeground) {
        synchronized (listeners) {
            for (ForegroundListener listener : listeners) {
                if (listener == null) {
                    continue;
                }
                try {
                    if (isForeground) {
                        listener.onForeground();
                    } else {
                        listener.onBackground();
                    }
                } catch (Exception e) {
                    // One listener throwing is logged and does not stop the rest from being
                    // notified.
                    Logger.logError("CsiProcessLifecycleModel", e);
                }
            }
        }
    }

    /**
     * @Description: 进程生命周期的监听，目前只关注Foreground 和 Background
     */
    public interface ForegroundListener {
        void onForeground();

        void onBackground();
    }

    /**
     * Lifecycle observer that forwards ON_START to onForeground and ON_STOP to onBackground of its
     * listener.
     */
    public static class LifecycleOwner implements LifecycleObserver {
        public ForegroundListener listener;

        public LifecycleOwner(ForegroundListener listener) {
            this.listener = listener;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        public void onCreate() {
            // ON_CREATE is only logged and triggers no state change.
            Logger.log("CsiProcessLifecycleModel", "onMainProcessCreate");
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
}
