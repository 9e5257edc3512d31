/*
 * Reports how old a Tencent location fix is: the whole seconds between the device wall clock and
 * the fix's time, sent as the counter of a locationCollectFreshness event. Nothing is sent when
 * locationMonitorDegrade is 1 or the location is null.
 */
package com.meituan.banma.locate.monitor;

import com.meituan.banma.base.net.time.ServerTime;
import com.meituan.banma.locate.data.LocateSceneConfigModel;
import com.meituan.banma.monitor.report.MonitorReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.map.geolocation.TencentLocation;

public class LocationCollectMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void reportCollectFreshness(TencentLocation location) {
        if (PatchProxy.isSupport(new Object[]{location}, null, changeQuickRedirect, 4312093)) {
            PatchProxy.accessDispatch(new Object[]{location}, null, changeQuickRedirect, 4312093);
        } else if (LocateSceneConfigModel.getInstance().getClientConfig().locationMonitorDegrade == 1) {
        } else {
            if (location != null) {
                // Integer division truncates; for example, now 10750 and a fix time of 4000 give
                // 6. A fix time ahead of the device clock gives a negative count.
                long from = (System.currentTimeMillis() - location.getTime()) / 1000;
                MonitorReporter.getInstance().event("locationCollectFreshness").counter((int) from).time((int) (ServerTime.getTime() / 1000)).tag("locateFrom", "tencent").send();
            }
        }
    }
}
