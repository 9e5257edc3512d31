/*
 * Starts the IM business layer once per process and passes login and logout on to it. init accepts
 * only a non-null config whose getClientType is 1. It hands that config to ImBzPresenter, then
 * starts ImDxManager, and only then sets the volatile initialized flag, so later calls are logged
 * and skipped. onUserLogin and onUserLogout do not check that flag. Each method first asks
 * PatchProxy whether a replacement is registered for its numeric key, and if so returns that
 * result instead.
 */
package com.meituan.banma.im_bz;

import com.meituan.banma.base.common.log.Logger;
import com.meituan.banma.im_bz.business.ImBzPresenter;
import com.meituan.banma.im_bz.kit.ImDxManager;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImBzManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public volatile boolean initialized;

    /**
     * Holder class whose static block builds the single instance when the holder is first used.
     */
    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static ImBzManager INSTANCE;

        static {
            INSTANCE = new ImBzManager();
        }

        public static ImBzManager getInstance() {
            return INSTANCE;
        }
    }

    private ImBzManager() {
    }

    /**
     * Returns the holder's instance unless PatchProxy supplies a replacement result for this key.
     */
    public static ImBzManager getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15683043) ? (ImBzManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15683043) : SingletonHolder.getInstance();
    }

    public void init(ImBzConfig imBzConfig) {
        Object[] objArr = {imBzConfig};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7492554)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7492554);
            return;
        }
        // A null config, or any client type other than 1, is dropped silently and leaves
        // initialized false, so a later call with a valid config can still initialize.
        if (imBzConfig != null && imBzConfig.getClientType() == 1) {
            if (this.initialized) {
                NativeLogger.log("ImBzManager", "已初始化");
                return;
            }
            Logger.log("ImBzManager", "init.");
            ImBzPresenter.getInstance().init(imBzConfig);
            ImDxManager.getInstance().init();
            // Set only after both init calls return, so if either throws, the flag stays false and
            // init can run again.
            this.initialized = true;
        }
    }

    public void onUserLogin() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4478675)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4478675);
            return;
        }
        Logger.log("ImBzManager", "userLogin.");
        ImDxManager.getInstance().onUserLogin();
    }

    public void onUserLogout() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1450386)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1450386);
            return;
        }
        NativeLogger.log("ImBzManager", "userLogout");
        // Presenter caches are cleared before ImDxManager hears of the logout.
        ImBzPresenter.getInstance().resetAllCaches();
        ImDxManager.getInstance().onUserLogout();
    }
}
