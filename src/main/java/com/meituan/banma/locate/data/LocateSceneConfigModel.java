/*
 * Keeps one process-wide holder of the client location config. The constructor calls
 * SceneConfigBinder.bind so that delivered configs can be bound to mClientConfig, and
 * getClientConfig returns the last delivered value. Until one arrives, it logs a warning and
 * returns a default LocateClientConfig.
 */
package com.meituan.banma.locate.data;

import android.support.annotation.NonNull;

import com.meituan.banma.base.common.log.Logger;
import com.meituan.banma.sceneconfig.processor.SceneConfig;
import com.meituan.banma.sceneconfig.util.SceneConfigBinder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LocateSceneConfigModel {
    /**
     * Created eagerly when the class loads, so binding happens the first time anyone touches this
     * class.
     */
    public static final LocateSceneConfigModel sInstance = new LocateSceneConfigModel();
    public static ChangeQuickRedirect changeQuickRedirect;
    @SceneConfig
    public LocateClientConfig mClientConfig;

    public static LocateSceneConfigModel getInstance() {
        return sInstance;
    }

    public LocateSceneConfigModel() {
        SceneConfigBinder.bind(this);
    }

    @NonNull
    public LocateClientConfig getClientConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 665865)) {
            return (LocateClientConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 665865);
        } else if (this.mClientConfig == null) {
            Logger.warn("LocateSceneConfigModel", "client config is null");
            return new LocateClientConfig();
        } else {
            return this.mClientConfig;
        }
    }
}
