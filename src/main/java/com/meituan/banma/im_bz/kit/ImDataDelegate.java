/*
 * Passes the DataMessageListenerImpl instance to com.sankuai.xm.d.d() during init, but only when
 * the presenter's disabled message-type set holds one of three particular type values.
 */
package com.meituan.banma.im_bz.kit;

import com.meituan.banma.im_bz.business.ImBzPresenter;
import com.meituan.banma.im_bz.dx.listener.DataMessageListenerImpl;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Set;

public class ImDataDelegate {

    public static ChangeQuickRedirect changeQuickRedirect;

    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4503870)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4503870);
            return;
        }
        NativeLogger.info("ImDataDelegate", "ImDataDelegate init.");
        // The data message listener is registered only for these message types
        final Set<Short> disabledMsgTypes = ImBzPresenter.getInstance().getDisabledTypes();
        // One match is enough: a disabled set of {1145} passes the listener, while an empty set,
        // or one holding only other values, leaves it out. Short.valueOf boxes each literal so
        // contains compares against the Set<Short> entries.
        if (disabledMsgTypes.contains(Short.valueOf((short) 0))
                || disabledMsgTypes.contains(Short.valueOf((short) 1145))
                || disabledMsgTypes.contains(Short.valueOf((short) 1146))) {
            com.sankuai.xm.d.d().a(DataMessageListenerImpl.getInstance());
        }
    }
}
