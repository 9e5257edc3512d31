/*
 * Subscribes a LocateSceneConfigModel to LocateClientConfig scene updates at construction time,
 * naming the model's field that should receive each delivered config.
 */
package com.meituan.banma.locate.data;

import com.meituan.banma.sceneconfig.SceneConfigCenter;
import com.meituan.banma.sceneconfig.processor.ISceneBinder;
import com.meituan.banma.sceneconfig.scene.SceneConfigObserver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LocateSceneConfigModel$$SceneConfigBind implements ISceneBinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LocateSceneConfigModel$$SceneConfigBind(LocateSceneConfigModel obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, 1849139)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, 1849139);
            return;
        }
        // The observer gets the model and the field name as a string, so that string has to keep
        // matching the field declared in LocateSceneConfigModel.
        SceneConfigCenter.getInstance().getSceneBehavior(LocateClientConfig.class).subscribe(new SceneConfigObserver(obj, "mClientConfig"));
    }
}
