package com.meituan.banma.sceneconfig.scene;

import com.meituan.banma.sceneconfig.SceneConfigCenter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.functions.Action1;

/**
 * Refreshes a scene when another process has updated it. The process that made the update marks
 * the scene in notifyFlags and has refreshed already, so it skips its own notice once.
 */
public class MultiProcessObserver implements Action1<Object> {
    public static final Map<String, Boolean> notifyFlags = new ConcurrentHashMap<>();

    private final String sceneName;

    public MultiProcessObserver(String sceneName) {
        this.sceneName = sceneName;
    }

    @Override
    public void call(Object version) {
        if (Boolean.TRUE.equals(notifyFlags.remove(sceneName))) {
            return;
        }
        SceneConfigCenter.getInstance().refreshScene(sceneName);
    }
}
