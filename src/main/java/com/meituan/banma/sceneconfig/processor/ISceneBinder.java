package com.meituan.banma.sceneconfig.processor;

/**
 * Marks the X$$SceneConfigBind classes that SceneConfigBinder creates for a model X.
 */
public interface ISceneBinder {
}
