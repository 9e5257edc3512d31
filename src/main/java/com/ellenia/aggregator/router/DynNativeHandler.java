/*
 * Handles native routes by bean path: for ep_device_manage and ep_device_log it passes the map's
 * tips value to the callback, paired with a path-specific key.
 */
package com.ellenia.aggregator.router;

import android.content.Context;

import com.meituan.banma.router.base.protocol.ProtocolDataBean;
import com.meituan.banma.router.base.ui.NativeRouteHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class DynNativeHandler<T extends Map<String, String>> extends NativeRouteHandler<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void doRoute(Context context, ProtocolDataBean<T> bean, com.sankuai.waimai.router.common.b callback) throws Exception {
        if (PatchProxy.isSupport(new Object[]{context, bean, callback}, this, changeQuickRedirect, 16180807)) {
            PatchProxy.accessDispatch(new Object[]{context, bean, callback}, this, changeQuickRedirect, 16180807);
            return;
        }
        String scheme = bean.getPath();
        Map<String, String> data = bean.getData();
        // Any other path makes no callback call; a missing tips entry passes null. The data map is
        // only read inside the two branches, so a null map matters only for these paths.
        if ("ep_device_manage".equals(scheme)) {
            callback.a("device_manage_tips", data.get("tips"));
        } else if ("ep_device_log".equals(scheme)) {
            callback.a("device_log_tips", data.get("tips"));
        }
    }
}
