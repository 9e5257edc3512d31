package com.meituan.banma.sceneconfig.scene;

/**
 * Keys of the form "scene_key".
 */
public class DefaultSceneKeyBuilder implements SceneKeyBuilder {
    @Override
    public String buildKey(String scene, String key) {
        return scene + "_" + key;
    }
}
