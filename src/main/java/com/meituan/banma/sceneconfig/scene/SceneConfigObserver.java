/*
 * Binds a scene's emitted configs onto a named field of a chosen object by reflection, logging any
 * failure rather than throwing.
 */
package com.meituan.banma.sceneconfig.scene;

import com.meituan.banma.base.common.log.Logger;

import java.lang.reflect.Field;

import rx.functions.Action1;

/**
 * Sets a model's field to each config its scene emits.
 */
public class SceneConfigObserver implements Action1<BaseSceneConfig> {
    private final Object target;
    private final String fieldName;

    public SceneConfigObserver(Object target, String fieldName) {
        this.target = target;
        this.fieldName = fieldName;
    }

    @Override
    public void call(BaseSceneConfig config) {
        try {
            // getDeclaredField searches only the target's own class, so a field inherited from a
            // superclass is not found and the binding is logged.
            Field field = target.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            // The field's type must accept the config's class, or set throws and the error is
            // logged.
            field.set(target, config);
        } catch (Exception e) {
            Logger.error("SceneConfigObserver", "bind " + fieldName + " error: " + e);
        }
    }
}
