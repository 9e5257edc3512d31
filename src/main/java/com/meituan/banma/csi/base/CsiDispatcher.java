package com.meituan.banma.csi.base;

import android.app.Application;

import com.meituan.banma.base.common.utils.DebugUtil;
import com.meituan.banma.csi.CsiApi;
import com.meituan.banma.csi.annotation.ICsi;
import com.sankuai.meituan.serviceloader.ServiceLoaderCore;

import java.util.List;

/**
 * Starts CSI in a process (page tracking, process foreground state) and finds the CSI services
 * that the service loader lists under ICsi.
 */
public class CsiDispatcher {
    public static void init(Application application) {
        CsiApi.debugMode = DebugUtil.isDebug(application);
        ActivityTracker.getInstance().register(application);
        CsiProcessLifecycleModel.getInstance().register(application);
    }

    /**
     * The registered implementation of the service, or null.
     */
    public static <T extends ICsi> T getService(Class<T> service) {
        List<ICsi> services = ServiceLoaderCore.loadServices(ICsi.class, service.getSimpleName());
        for (Object each : services) {
            if (service.isInstance(each)) {
                return service.cast(each);
            }
        }
        return null;
    }

    /**
     * Runs the request's call and hands its result to the callback.
     */
    public static <T> void dispatch(CsiRequest request, ResultCallback<T> callback) {
        request.getCall().execute(callback);
    }
}
