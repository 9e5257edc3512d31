/*
 * Holds one feature entry of the Horn config, filled by Gson from JSON, with separate iOS and
 * Android on/off flags.
 */
package com.meituan.epassport.base.horn;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class EpassportDowngradeBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean iosOpen;
    public boolean androidOpen;

    public boolean isIosOpen() {
        return iosOpen;
    }

    public boolean isAndroidOpen() {
        return androidOpen;
    }
}
