/*
 * Eagerly created singleton that holds the thread module's current ThreadClientConfig; its
 * constructor installs a default config and then registers the instance with SceneConfigBinder so
 * the @SceneConfig field can receive delivered values.
 */
package com.meituan.banma.thread.config;

import android.support.annotation.NonNull;

import com.meituan.banma.sceneconfig.util.SceneConfigBinder;
import com.meituan.banma.sceneconfig.processor.SceneConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ThreadConfigModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String TAG = "ThreadConfigModel";

    public static final ThreadConfigModel INSTANCE = new ThreadConfigModel();

    public static ThreadConfigModel getInstance() {
        return INSTANCE;
    }

    @SceneConfig
    public ThreadClientConfig mClientConfig;

    public ThreadConfigModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 916887)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 916887);
            return;
        }

        // Assigned before binding so getClientConfig, marked @NonNull, has a value even if no
        // scene config ever arrives.
        mClientConfig = new ThreadClientConfig();
        SceneConfigBinder.bind(this);
    }

    @NonNull
    public ThreadClientConfig getClientConfig() {
        return mClientConfig;
    }
}
