/*
 * Logs IM session callbacks. Changed-session lists are forwarded to ImDxManager.onSessionChanged,
 * while deleted-session lists are only logged and not passed on.
 */
package com.meituan.banma.im_bz.dx.listener;

import com.meituan.banma.im_bz.kit.ImDxManager;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.IMClient;

import java.util.List;

public class SessionChangeListener implements IMClient.f {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.sankuai.xm.im.IMClient.f
    public void a(List<com.sankuai.xm.im.session.entry.a> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16042612)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16042612);
            return;
        }
        NativeLogger.log("DXSessionChangeListenerImpl", "onSessionChanged.");
        // The list is passed on exactly as received, with no null or empty check here.
        ImDxManager.getInstance().onSessionChanged(list);
    }

    @Override // com.sankuai.xm.im.IMClient.f
    public void b(List<com.sankuai.xm.im.session.entry.a> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6414796)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6414796);
        } else {
            // Deleted sessions reach no other component; this log line is the only effect.
            NativeLogger.log("DXSessionChangeListenerImpl", "onSessionDeleted.");
        }
    }
}
