/*
 * Chain step that mirrors FetchPermissionTask for the startup config. The config from
 * ImBzPresenter.fetchStartupConfig is accepted only when its layout detail is present and
 * non-empty; in that case it is set on the target and passed to the next task. If any level is
 * missing, the step fails with code 104, shows an error toast and calls requestStartupApiData, and
 * the chain stops.
 */
package com.meituan.banma.im_bz.core.task;

import com.meituan.banma.base.common.utils.ToastUtils;
import com.meituan.banma.im_bz.R;
import com.meituan.banma.im_bz.business.ImBzPresenter;
import com.meituan.banma.im_bz.core.base.ChatContracts;
import com.meituan.banma.im_bz.request.startup.ImStartupConfig;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class FetchStartupConfigTask<T extends ChatContracts.PermissionStartupListener> extends OpenSessionTask<T> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public void fetchStartupConfig(T t) {
        if(PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, 6039345)){
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, 6039345);
            return;
        }

        NativeLogger.log(getStartupLogTag(), "fetchStartUpConfig.");
        if (t == null) {
            return;
        }
        ImStartupConfig startupConfig = ImBzPresenter.getInstance().fetchStartupConfig();
        // The check runs left to right, so each level is null-tested before the next one is
        // dereferenced. For example, a config with a null layout fails without layout.detail ever
        // being touched.
        if (startupConfig == null || startupConfig.layout == null || startupConfig.layout.detail == null
                || startupConfig.layout.detail.isEmpty()) {
            NativeLogger.log(getStartupLogTag(), "fetchStartUpConfig failed.");
            reportOpenFailed(104);
            ToastUtils.show(R.string.imbz_start_process_error);
            ImBzPresenter.getInstance().requestStartupApiData();
        } else {
            t.setStartupConfig(startupConfig);
            passToNext(t);
        }
    }

    public abstract String getStartupLogTag();
}
