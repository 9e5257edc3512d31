/*
 * Entry point that wires the app's environment into the library and starts its work. init runs
 * AppInitializer on the Application, hands the EnvProvider to the shared EnvManager, keeps the
 * JarvisListener on this object and then calls OrderChatTask.prepare; start later calls
 * OrderChatTask.start. The provider, settings and environment setters store nothing here and only
 * forward to EnvManager, so every caller of either getInstance sees the same state. Most methods
 * first let PatchProxy take the call when changeQuickRedirect reports support for it, and
 * otherwise run the plain branch.
 */
package com.meituan.banma.jarvis;

import android.app.Application;
import android.support.annotation.NonNull;

import com.meituan.banma.jarvis.env.EnvManager;
import com.meituan.banma.jarvis.env.EnvProvider;
import com.meituan.banma.jarvis.env.EnvSettings;
import com.meituan.banma.jarvis.env.Environment2;
import com.meituan.banma.jarvis.utils.AppInitializer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * Singleton entry point. Environment values are forwarded to the EnvManager singleton, and only
 * the JarvisListener is kept in this class.
 */
public class ApiConfigManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until init or setEnvProvider stores a listener.
     */
    public JarvisListener provider;

    public ApiConfigManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 177713)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 177713);
        } else {
            provider = null;
        }
    }

    /**
     * Lazy holder: the JVM builds INSTANCE once, thread-safely, when Holder is first used, so
     * getInstance needs no locking.
     */
    public static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final ApiConfigManager INSTANCE = new ApiConfigManager();

        public static ApiConfigManager getInstance() {
            return INSTANCE;
        }
    }

    public static ApiConfigManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 4046532)) {
            return (ApiConfigManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 4046532);
        } else {
            return Holder.getInstance();
        }
    }

    public void setProvider(@NonNull EnvProvider provider) {
        if (PatchProxy.isSupport(new Object[]{provider}, this, changeQuickRedirect, 15719924)) {
            PatchProxy.accessDispatch(new Object[]{provider}, this, changeQuickRedirect, 15719924);
        } else {
            EnvManager.getInstance().setProvider(provider);
        }
    }

    public void setEnvSettings(EnvSettings settings) {
        if (PatchProxy.isSupport(new Object[]{settings}, this, changeQuickRedirect, 13134975)) {
            PatchProxy.accessDispatch(new Object[]{settings}, this, changeQuickRedirect, 13134975);
        } else {
            EnvManager.getInstance().setSettings(settings);
        }
    }

    /**
     * Through EnvManager this also turns Assertions on only for ENV_TEST or ENV_DEV; null is
     * accepted and makes ApiServiceFactory fall back to the prod URL.
     */
    public void setEnvironment(Environment2 environment) {
        if (PatchProxy.isSupport(new Object[]{environment}, this, changeQuickRedirect, 11389588)) {
            PatchProxy.accessDispatch(new Object[]{environment}, this, changeQuickRedirect, 11389588);
        } else {
            EnvManager.getInstance().setEnvironment(environment);
        }
    }

    /**
     * Stores the JarvisListener passed to init. An EnvProvider goes through setProvider instead.
     */
    public void setEnvProvider(JarvisListener provider) {
        this.provider = provider;
    }

    /**
     * Order matters: prepare runs only after AppInitializer has seen the Application and both
     * providers are stored, so anything it reads through EnvManager or this class already sees
     * them. dataProvider may be null and is stored as given.
     */
    public void init(@NonNull Application app, @NonNull EnvProvider provider, JarvisListener dataProvider) {
        if (PatchProxy.isSupport(new Object[]{app, provider, dataProvider}, this, changeQuickRedirect, 8034857)) {
            PatchProxy.accessDispatch(new Object[]{app, provider, dataProvider}, this, changeQuickRedirect, 8034857);
        } else {
            AppInitializer.init(app);
            setProvider(provider);
            setEnvProvider(dataProvider);
            prepare();
        }
    }

    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5207722)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5207722);
        } else {
            OrderChatTask.start();
        }
    }

    private void prepare() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 466511)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 466511);
        } else {
            OrderChatTask.prepare();
        }
    }

    /**
     * Comes from ConfigStore, not from EnvProvider.getConfigData, which EnvManager.getConfigData
     * exposes instead.
     */
    public Map<String, Object> getConfigData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14094558)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14094558);
        } else {
            return ConfigStore.getConfigData();
        }
    }
}
