/*
 * Forwards scene configuration JSON delivered to the app into SceneConfigCenter under its scene
 * name.
 */
package com.meituan.banma.nativecore;

import com.google.gson.JsonObject;
import com.meituan.banma.sceneconfig.SceneConfigCenter;

/**
 * 场景配置入口：把下发的场景配置数据交给 SceneConfigCenter，更新该场景下绑定的配置
 */
public class NativeSceneConfig {

    public static void save(String sceneName, JsonObject data) {
        // A null payload is logged with the scene name and dropped without calling
        // SceneConfigCenter.
        if (data == null) {
            NativeLogger.log("NCConfig", "scene config is null: " + sceneName);
            return;
        }
        SceneConfigCenter.getInstance().updateSceneConfig(sceneName, data);
    }
}
