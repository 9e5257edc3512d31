package com.meituan.banma.sceneconfig.scene;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.meituan.banma.base.common.log.Logger;
import com.meituan.banma.databoard.DataBoard;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import rx.subjects.BehaviorSubject;

/**
 * A scene's config: its public fields, each read from the DataBoard key that the scene's writer
 * stores it under (DefaultSceneKeyBuilder), as text or JSON. A field with no stored value keeps its
 * default. The behavior subject replays the config to each subscriber and emits it after each
 * refresh.
 */
public abstract class BaseSceneConfig {
    private static final Gson GSON = new Gson();

    private transient BehaviorSubject<BaseSceneConfig> sceneConfigBehavior;

    @NonNull
    public abstract String getSceneName();

    public boolean needMultiProcessNotify() {
        return true;
    }

    public void init() {
        read(true);
        sceneConfigBehavior = BehaviorSubject.create((BaseSceneConfig) this);
    }

    public BehaviorSubject<BaseSceneConfig> getSceneConfigBehavior() {
        return sceneConfigBehavior;
    }

    /**
     * Reads every public field back from storage; a value that cannot be read is logged and the
     * field keeps its value.
     */
    public void read(boolean first) {
        SceneKeyBuilder keyBuilder = new DefaultSceneKeyBuilder();
        DataBoard board = DataBoard.getInstance();
        for (Field field : getClass().getFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || Modifier.isTransient(modifiers)) {
                continue;
            }
            String key = keyBuilder.buildKey(getSceneName(), field.getName());
            try {
                if (!board.contains(key)) {
                    continue;
                }
                String value = board.getString(key, null);
                field.set(this, field.getType() == String.class ? value : GSON.fromJson(value, field.getGenericType()));
            } catch (Throwable e) {
                Logger.error("BaseSceneConfig", getSceneName() + " read " + key + (first ? " at init" : "") + " error: " + e);
            }
        }
    }
}
