/*
 * Static accessor for the current user's details, backed by an INCUser service that is looked up
 * once during class initialization and stored in userInfo. Each getter checks PatchProxy for a hot
 * patch first. Otherwise it returns the value of a single INCUser call directly, with no caching
 * here.
 */
package com.meituan.banma.nativecore;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.banma.nativecore.utils.ServiceLoaderUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NCUserInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public static INCUser userInfo = null;

    static {
        // Runs once, on first use of the class, so every getter sees this lookup result unless
        // userInfo is reassigned.
        userInfo = ServiceLoaderUtils.getService(INCUser.class, "INCUserInfo");
    }

    @Nullable
    public static String getUserId() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 8950652)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 8950652);
        }
        return userInfo.getAppKey();
    }

    @Nullable
    public static String getUserName() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 15401095)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 15401095);
        }
        return userInfo.getUserId();
    }

    @Nullable
    public static String getUserPhone() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 4318400)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 4318400);
        }
        return userInfo.getToken();
    }

    public static String getUserToken() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 3176755)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 3176755);
        }
        return userInfo.getToken();
    }
}
