/*
 * Keeps one process-wide registry of scene configuration objects, keyed by class name, and routes
 * their updates and refreshes. Registering a class creates and initializes the object, stores it,
 * and, if the object asks for it, subscribes to a per-scene counter in DataBoard. Updates are
 * queued as SceneConfigUpdateTask on a single background thread. A refresh re-reads every object
 * with the given scene name and pushes each one to its BehaviorSubject on the main thread.
 * triggerMultiProcessNotify bumps that scene's counter, and two DataBoard integer flags switch off
 * the background-thread steps.
 */
package com.meituan.banma.sceneconfig;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.JsonObject;
import com.meituan.banma.base.common.MainThreadUtils;
import com.meituan.banma.base.common.log.LogUtils;
import com.meituan.banma.base.common.utils.ReflectUtils;
import com.meituan.banma.databoard.DataBoard;
import com.meituan.banma.sceneconfig.scene.BaseSceneConfig;
import com.meituan.banma.sceneconfig.scene.MultiProcessObserver;
import com.meituan.banma.sceneconfig.scene.SceneConfigUpdateTask;
import com.meituan.banma.sceneconfig.writer.ObjectWriter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * 方案配置中心
 */
public class SceneConfigCenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 注册的方案配置
    public Map<String, BaseSceneConfig> sceneConfigMap;
    // 多进程通知
    public Map<String, MultiProcessObserver> multiProcessNotifiers;
    // 单线程的执行器
    public ExecutorService executor;

    /**
     * Class initialization runs once, so the instance is built on the first getInstance call and
     * every caller sees the same one.
     */
    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final SceneConfigCenter INSTANCE = new SceneConfigCenter();
    }

    private SceneConfigCenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8288153)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8288153);
            return;
        }
        // A synchronized map locks on itself, so the synchronized blocks below share its lock and
        // keep check-then-act steps and iteration atomic.
        sceneConfigMap = Collections.synchronizedMap(new HashMap<String, BaseSceneConfig>());
        multiProcessNotifiers = Collections.synchronizedMap(new HashMap<String, MultiProcessObserver>());
        // One worker thread runs update tasks one at a time in submission order.
        executor = Executors.newSingleThreadExecutor();
    }

    public static SceneConfigCenter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 注册一个配置，可以是多个对应相同SceneName的配置，根据参数区分
     * @param clazz 方案类
     */
    public void registerScene(@NonNull Class<? extends BaseSceneConfig> clazz) {
        if (PatchProxy.isSupport(new Object[]{clazz}, this, changeQuickRedirect, 868965)) {
            PatchProxy.accessDispatch(new Object[]{clazz}, this, changeQuickRedirect, 868965);
            return;
        }
        // Holding the lock across get, create and put gives each class exactly one instance;
        // registering the class again only logs.
        synchronized (sceneConfigMap) {
            BaseSceneConfig sc = sceneConfigMap.get(clazz.getName());
            if (sc == null) {
                sc = ReflectUtils.newInstance(clazz);
                // init runs before the object is put in the map, and readers going through the map
                // wait on the same lock, so they never get an uninitialized object.
                sc.init();
                sceneConfigMap.put(clazz.getName(), sc);
                // 监听相关的多进程通知
                setupMultiProcessNotify(sc);
            }
            // Logs the hashCode of the held instance, which is the same for new and repeated
            // registrations of a class.
            LogUtils.info("SceneConfigCenter", clazz.getName() + " registered @" + sc.hashCode());
        }
    }

    /**
     * 获取方案Observable
     * @param clazz 方案类
     * @return 返回BehaviorSubject
     */
    public BehaviorSubject<? extends BaseSceneConfig> getSceneBehavior(@NonNull Class<? extends BaseSceneConfig> clazz) {
        if (PatchProxy.isSupport(new Object[]{clazz}, this, changeQuickRedirect, 11875540)) {
            return (BehaviorSubject) PatchProxy.accessDispatch(new Object[]{clazz}, this, changeQuickRedirect, 11875540);
        }
        // Registers the class on first use; registerScene takes the same monitor again, and Java
        // monitors are reentrant, so this cannot deadlock.
        synchronized (sceneConfigMap) {
            BaseSceneConfig sc = sceneConfigMap.get(clazz.getName());
            if (sc == null) {
                registerScene(clazz);
                sc = sceneConfigMap.get(clazz.getName());
            }
            return sc.getSceneConfigBehavior();
        }
    }

    /**
     * 根据场景名查找场景配置对象
     *
     * @param sceneName 场景名
     * @return 配置对象列表
     */
    @NonNull
    public List<BaseSceneConfig> getScenesByName(@NonNull String sceneName) {
        if (PatchProxy.isSupport(new Object[]{sceneName}, this, changeQuickRedirect, 3085051)) {
            return (List) PatchProxy.accessDispatch(new Object[]{sceneName}, this, changeQuickRedirect, 3085051);
        }
        // A new list on every call, empty when nothing matches; several classes can share one
        // scene name, so more than one object may be returned.
        List<BaseSceneConfig> list = new ArrayList<>();
        synchronized (sceneConfigMap) {
            if (!sceneConfigMap.isEmpty()) {
                for (BaseSceneConfig sc : sceneConfigMap.values()) {
                    // Calling equals on the argument means an object whose getSceneName returns
                    // null simply does not match.
                    if (sceneName.equals(sc.getSceneName())) {
                        list.add(sc);
                    }
                }
            }
            return list;
        }
    }

    /**
     * 更新方案配置
     *
     * @param sceneName  对应的方案名
     * @param jsonObject 对应的配置内容
     */
    public void updateSceneConfig(@NonNull String sceneName, @NonNull JsonObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{sceneName, jsonObject}, this, changeQuickRedirect, 6652537)) {
            PatchProxy.accessDispatch(new Object[]{sceneName, jsonObject}, this, changeQuickRedirect, 6652537);
            return;
        }
        // Delegates to the generic path with a JSON writer, so JSON updates go through the same
        // queue.
        updateSceneConfigWithWriter(sceneName, jsonObject, new com.meituan.banma.sceneconfig.writer.JsonObjectWriter(null));
    }

    /**
     * 更新方案配置
     *
     * @param sceneName  对应的方案名
     * @param object 对应的配置内容
     * @param writer 方案配置的写入方法
     */
    public <T> void updateSceneConfigWithWriter(@NonNull String sceneName, @NonNull T object, @NonNull ObjectWriter<T> writer) {
        if (PatchProxy.isSupport(new Object[]{sceneName, object, writer}, this, changeQuickRedirect, 5657878)) {
            PatchProxy.accessDispatch(new Object[]{sceneName, object, writer}, this, changeQuickRedirect, 5657878);
            return;
        }
        LogUtils.info("SceneConfigCenter", "updateSceneConfig() called with: " + "sceneName = [" + sceneName + "]");
        // Returns before the update is applied; the task runs later on the single executor thread,
        // after any tasks queued earlier.
        executor.execute(new SceneConfigUpdateTask<T>(sceneName, object, writer));
    }

    /**
     * 刷新配置，参数通过配置直接读取到内存中
     *
     * @param sceneName 场景名
     */
    public void refreshScene(@NonNull String sceneName) {
        if (PatchProxy.isSupport(new Object[]{sceneName}, this, changeQuickRedirect, 8128812)) {
            PatchProxy.accessDispatch(new Object[]{sceneName}, this, changeQuickRedirect, 8128812);
            return;
        }
        final List<BaseSceneConfig> scenes = SceneConfigCenter.getInstance().getScenesByName(sceneName);
        if (!scenes.isEmpty()) {
            // When the async read is degraded, reading and notifying both move to the main thread;
            // otherwise reading happens on the caller's thread.
            if (isReadAsyncDegraded()) {
                MainThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        notifySceneConfigs(scenes);
                    }
                });
            } else {
                notifySceneConfigs(scenes);
            }
        }
    }

    /**
     * 通知场景配置更新
     * @param scenes 场景
     */
    private void notifySceneConfigs(List<BaseSceneConfig> scenes) {
        if (PatchProxy.isSupport(new Object[]{scenes}, this, changeQuickRedirect, 2214354)) {
            PatchProxy.accessDispatch(new Object[]{scenes}, this, changeQuickRedirect, 2214354);
            return;
        }
        final long start = System.currentTimeMillis();
        for (final BaseSceneConfig config : scenes) {
            // Each object re-reads its configuration synchronously on the current thread before
            // its subject is notified.
            config.read(false);
            // onNext is always posted to the main thread, even when already on it, so subscribers
            // receive updates there.
            MainThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    config.getSceneConfigBehavior().onNext(config);
                }
            });
        }
        // Logs which thread did the reads and how many milliseconds the loop took.
        LogUtils.info("SceneConfigCenter",
                "notifySceneConfig onUIThread: " + MainThreadUtils.isMainThread() + " cost: " + (System.currentTimeMillis() - start) + "ms in " + Thread.currentThread().getName());
    }

    /**
     * 用于多进程通知的键
     */
    public String multiProcessActionKey(@NonNull String sceneName) {
        if (PatchProxy.isSupport(new Object[]{sceneName}, this, changeQuickRedirect, 16713414)) {
            return (String) PatchProxy.accessDispatch(new Object[]{sceneName}, this, changeQuickRedirect, 16713414);
        }
        // For example, scene name "order" gives the key
        // "scene_config_multi_process_notify_action_version_order".
        return "scene_config_multi_process_notify_action_version_" + sceneName;
    }

    /**
     * 为需要多进程通知的场景配置监听多进程通知
     */
    private void setupMultiProcessNotify(BaseSceneConfig sc) {
        if (PatchProxy.isSupport(new Object[]{sc}, this, changeQuickRedirect, 12170124)) {
            PatchProxy.accessDispatch(new Object[]{sc}, this, changeQuickRedirect, 12170124);
            return;
        }
        // Only objects that ask for multi-process notification get a DataBoard subscription.
        if (!sc.needMultiProcessNotify()) return;
        // 同一个方案名只监听一次
        final String sceneName = sc.getSceneName();
        // One observer per scene name, shared by all classes with that name; the only caller shown
        // runs inside registerScene's lock, which keeps this get-then-put serialized.
        MultiProcessObserver observer = multiProcessNotifiers.get(sceneName);
        if (observer == null) {
            observer = new MultiProcessObserver(sceneName);
            final String key = multiProcessActionKey(sceneName);
            // The counter is set to 0 locally before subscribing, so increments start from a known
            // value.
            DataBoard.getInstance().putLocal(key, 0L);
            Observable ob = DataBoard.getInstance().observeChanges(key);
            // Unless degraded, observer callbacks move to RxJava's io scheduler; when degraded
            // they run on whatever thread emits the change.
            if (!isReadAsyncDegraded()) {
                ob = ob.observeOn(Schedulers.io());
            }
            // The error action casts to Throwable and logs its stack trace; under RxJava's
            // contract an error also ends this subscription.
            ob.subscribe(observer, new Action1<Object>() {
                @Override
                public void call(Object o) {
                    Throwable throwable = (Throwable) o;
                    handleError(throwable);
                }

                public void handleError(Throwable throwable) {
                    LogUtils.error("SceneConfigCenter",
                            sceneName + " multi process notify error： " + Log.getStackTraceString(throwable)
                    );
                }
            });
            // Stored so that later registrations with the same scene name skip creating another
            // subscription.
            multiProcessNotifiers.put(sceneName, observer);
        }
    }

    /**
     * 检查多进程并通知
     * @param sceneName 场景名
     */
    public void triggerMultiProcessNotify(@NonNull String sceneName) {
        if (PatchProxy.isSupport(new Object[]{sceneName}, this, changeQuickRedirect, 13756996)) {
            PatchProxy.accessDispatch(new Object[]{sceneName}, this, changeQuickRedirect, 13756996);
            return;
        }
        LogUtils.info("SceneConfigCenter", "checkMultiProcessAndNotify() called with: sceneName = [" + sceneName + "]");
        // The shared static flag for this scene is set before the counter changes.
        MultiProcessObserver.notifyFlags.put(sceneName, true);
        final String key = multiProcessActionKey(sceneName);
        // Reads the current counter, 0 if absent, and writes it plus one, so a value of 3 becomes
        // 4 and observers of the key see a change.
        long v = DataBoard.getInstance().getLong(key, 0);
        DataBoard.getInstance().put(key, v + 1);
    }

    /**
     * 判断是否降级了配置监听中的异步
     */
    public boolean isReadAsyncDegraded() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10265548)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10265548);
        }
        // Degraded only when the stored value is exactly 1; the default 0 or any other value
        // leaves the async reads on.
        return DataBoard.getInstance().getInt("configReadAsyncDegrade", 0) == 1;
    }

    /**
     * 判断是否降级了配置监听
     */
    public boolean isChangeObserveDegraded() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3729572)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3729572);
        }
        // Same rule as above on a separate key: only a stored value of 1 counts as degraded.
        return DataBoard.getInstance().getInt("configChangeObserveDegrade", 0) == 1;
    }
}
