package com.meituan.banma.sceneconfig.scene;

/**
 * Names the storage key of one config field of a scene.
 */
public interface SceneKeyBuilder {
    String buildKey(String scene, String key);
}
