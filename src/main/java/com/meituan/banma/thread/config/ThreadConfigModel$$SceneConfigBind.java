/*
 * Connects ThreadConfigModel to the scene config center: constructing it looks up the scene
 * behavior for ThreadClientConfig and subscribes an observer aimed at the given model.
 */
package com.meituan.banma.thread.config;

import com.meituan.banma.sceneconfig.SceneConfigCenter;
import com.meituan.banma.sceneconfig.processor.ISceneBinder;
import com.meituan.banma.sceneconfig.scene.SceneConfigObserver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ThreadConfigModel$$SceneConfigBind implements ISceneBinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ThreadConfigModel$$SceneConfigBind(ThreadConfigModel obj) {
        if (PatchProxy.isSupport(new Object[] { obj }, this, changeQuickRedirect, 5588491)) {
            PatchProxy.accessDispatch(new Object[] { obj }, this, changeQuickRedirect, 5588491);
            return;
        }

        // The observer names the model's field by the literal string "mClientConfig", so renaming
        // that field in ThreadConfigModel breaks this binding without any compile error.
        SceneConfigCenter.getInstance().getSceneBehavior(com.meituan.banma.thread.config.ThreadClientConfig.class)
                .subscribe(new SceneConfigObserver(obj, "mClientConfig"));
    }
}
