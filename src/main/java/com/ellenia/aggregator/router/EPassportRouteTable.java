/*
 * Builds a fresh RouteTable that maps the two device path names to their Activity classes; each
 * call returns a new table.
 */
package com.ellenia.aggregator.router;

import com.meituan.banma.router.base.RouteTable;
import com.meituan.epassport.manage.device.view.EPassportDeviceLogAcitvity;
import com.meituan.epassport.manage.device.view.EPassportDeviceManageAcitvity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EPassportRouteTable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static RouteTable buildRouteTable() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 9182644)) {
            return (RouteTable) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 9182644);
        }
        RouteTable routeTable = new RouteTable();
        // These keys are the same strings DynNativeHandler matches in doRoute, ep_device_manage
        // and ep_device_log.
        routeTable.add("ep_device_manage", EPassportDeviceManageAcitvity.class);
        routeTable.add("ep_device_log", EPassportDeviceLogAcitvity.class);
        return routeTable;
    }
}
