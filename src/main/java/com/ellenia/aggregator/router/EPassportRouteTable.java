package com.ellenia.aggregator.router;

import com.meituan.banma.router.base.e;
import com.meituan.epassport.manage.device.view.EPassportDeviceLogAcitvity;
import com.meituan.epassport.manage.device.view.EPassportDeviceManageAcitvity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EPassportRouteTable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Builds a new table on every call.
     */
    public static e buildRouteTable() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 9182644)) {
            return (e) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 9182644);
        }
        e routeTable = new e();
        // These keys are the same strings DynNativeHandler compares against bean.getPath();
        // renaming one needs the same change there.
        routeTable.a("ep_device_manage", EPassportDeviceManageAcitvity.class);
        routeTable.a("ep_device_log", EPassportDeviceLogAcitvity.class);
        return routeTable;
    }
}
