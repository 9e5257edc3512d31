package com.meituan.banma.sceneconfig.scene;

import com.meituan.banma.base.common.log.Logger;
import com.meituan.banma.sceneconfig.SceneConfigCenter;
import com.meituan.banma.sceneconfig.writer.ObjectWriter;

/**
 * Stores a scene's new config with its writer, refreshes the scene's configs in this process and
 * tells the other processes.
 */
public class SceneConfigUpdateTask<T> implements Runnable {
    private final String sceneName;
    private final T object;
    private final ObjectWriter<T> writer;

    public SceneConfigUpdateTask(String sceneName, T object, ObjectWriter<T> writer) {
        this.sceneName = sceneName;
        this.object = object;
        this.writer = writer;
    }

    @Override
    public void run() {
        try {
            writer.write(sceneName, object);
        } catch (Throwable e) {
            Logger.error("SceneConfigUpdateTask", sceneName + " write error: " + e);
            return;
        }
        SceneConfigCenter.getInstance().refreshScene(sceneName);
        SceneConfigCenter.getInstance().triggerMultiProcessNotify(sceneName);
    }
}
