/*
 * Holds the IM client config as one eagerly created instance. Binding runs in the constructor, and
 * getClientConfig never returns null.
 */
package com.meituan.banma.im_bz.sceneconfig;

import android.support.annotation.NonNull;

import com.meituan.banma.base.common.log.Logger;
import com.meituan.banma.sceneconfig.processor.SceneConfig;
import com.meituan.banma.sceneconfig.util.SceneConfigBinder;

public class ImBzClientConfigModel {
    public static final ImBzClientConfigModel INSTANCE = new ImBzClientConfigModel();

    public ImBzClientConfigModel() {
        // Runs once for INSTANCE when the class loads; a fresh instance built with new is bound
        // separately.
        SceneConfigBinder.bind(this);
    }

    public static ImBzClientConfigModel getInstance() {
        return INSTANCE;
    }

    @SceneConfig
    public ImBzClientConfig mImBzClientConfig;


    @NonNull
    public ImBzClientConfig getClientConfig(){
        if(mImBzClientConfig == null){
            Logger.info("ImBzClientConfigModel","mIMClientConfig is null");
        }
        // The fallback is a new default object on each call and is never stored, so edits made to
        // it are lost.
        return mImBzClientConfig == null ? new ImBzClientConfig() : mImBzClientConfig;
    }
}
