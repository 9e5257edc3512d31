package com.meituan.banma.csi.base;

import com.meituan.banma.csi.annotation.ICsi;
import com.sankuai.meituan.serviceloader.ServiceLoaderCore;

import java.util.List;

/**
 * Builds the call of a CSI request and finds the service it names.
 */
public class CsiCallFactory {
    public static CsiCall create(CsiRequest request) {
        return new CsiCall(request);
    }

    static Object findService(String serviceName) {
        List<ICsi> services = ServiceLoaderCore.loadServices(ICsi.class, serviceName);
        return services.isEmpty() ? null : services.get(0);
    }
}
