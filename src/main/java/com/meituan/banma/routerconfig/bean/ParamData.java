/*
 * Describes one declared parameter: its name, its Param.ParamType and whether it is required, set
 * once by the constructor unless a PatchProxy redirect takes over.
 */
package com.meituan.banma.routerconfig.bean;

import com.meituan.banma.routerconfig.annotation.Param;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ParamData {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String name;
    public Param.ParamType type;
    public boolean isMust;

    public ParamData(String name, Param.ParamType type, boolean isMust) {
        // The boolean is passed to PatchProxy boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.isSupport(new Object[]{name, type, new Byte(isMust ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 7406352)) {
            PatchProxy.accessDispatch(new Object[]{name, type, new Byte(isMust ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 7406352);
            return;
        }
        this.name = name;
        this.type = type;
        this.isMust = isMust;
    }
}
