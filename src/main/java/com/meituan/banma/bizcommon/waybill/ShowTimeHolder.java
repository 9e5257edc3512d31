/*
 * ShowTimeHolder is a value holder for a time shown as up to two strings plus a flag about
 * minutes. Each constructor first offers its arguments to the Robust PatchProxy hook and only
 * assigns the fields when no patch takes the call.
 */
package com.meituan.banma.bizcommon.waybill;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShowTimeHolder extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean mIsShowMin;
    public String mShowDT;
    public String mShowHM;

    public ShowTimeHolder(String showHM, boolean isShowMin) {
        // The boolean goes into the argument array as a Byte, 1 for true and 0 for false, so the
        // array holds only objects for the patch check.
        Object[] params = {showHM, new Byte(isShowMin ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = ShowTimeHolder.changeQuickRedirect;
        // When a patch is registered for this constructor, the patch runs instead and the body is
        // skipped, leaving the fields null or false.
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 6818348)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 6818348);
            return;
        }
        this.mShowHM = showHM;
        this.mIsShowMin = isShowMin;
    }

    /**
     * Unlike the two-argument constructor, this one also sets mShowDT; the other leaves it null.
     */
    public ShowTimeHolder(String showDT, String showHM, boolean isShowMin) {
        Object[] params = {showDT, showHM, new Byte(isShowMin ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = ShowTimeHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 4440466)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 4440466);
            return;
        }
        this.mShowDT = showDT;
        this.mShowHM = showHM;
        this.mIsShowMin = isShowMin;
    }
}
