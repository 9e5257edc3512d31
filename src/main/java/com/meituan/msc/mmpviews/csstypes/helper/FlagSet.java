/*
 * Holds a set of boolean flags packed into the bits of one int, with flag number i stored as bit
 * i. Each method first asks PatchProxy.isSupport, and when that returns true it passes the call to
 * PatchProxy.accessDispatch and skips its own body.
 */
package com.meituan.msc.mmpviews.csstypes.helper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FlagSet {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bit i set means flag i is on; the constructor's 0 starts every flag off.
     */
    public int flags;

    public FlagSet() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9768447)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9768447);
        } else {
            this.flags = 0;
        }
    }

    public boolean isFlagSet(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10855852)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10855852)).booleanValue();
        }
        // Java uses only the low five bits of a shift count, so i of 32 acts as 0; e.g. i=3 gives
        // mask 8, and flags 10 (binary 1010) gives 10&8=8, so true.
        int i2 = 1 << i;
        return (this.flags & i2) == i2;
    }

    public void enableFlag(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3516208)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3516208);
        } else {
            // Goes through setFlag, so its own patch check runs as well.
            setFlag(i, true);
        }
    }

    public void setFlag(int i, boolean z) {
        Object[] objArr = {new Integer(i), new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4281)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4281);
            return;
        }
        int i2 = 1 << i;
        if (z) {
            this.flags = i2 | this.flags;
        } else {
            // Here mask ^ -1 is the bitwise complement, which clears bit i only; e.g. i=1 with
            // flags 10 gives ~2 & 10 = 8.
            this.flags = (i2 ^ -1) & this.flags;
        }
    }
}
