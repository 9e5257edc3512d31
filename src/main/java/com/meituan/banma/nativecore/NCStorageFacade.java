/*
 * Static facade over a storage service that is looked up once, when the class initializes, and
 * kept in the final storage field. Every accessor passes its key and default straight to that
 * service. Each method first asks PatchProxy whether a hot patch replaces it and, if one does,
 * returns the patch's result instead of running its body.
 */
package com.meituan.banma.nativecore;

import com.meituan.banma.nativecore.utils.ServiceLoaderUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NCStorageFacade {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final INCStorage storage;

    static {
        storage = ServiceLoaderUtils.getService(INCStorage.class, "INCStorage");
    }

    public static void putObject(String key, Object object) {
        if (PatchProxy.isSupport(new Object[]{key, object}, null, changeQuickRedirect, 16125441)) {
            PatchProxy.accessDispatch(new Object[]{key, object}, null, changeQuickRedirect, 16125441);
            return;
        }
        storage.putValue(key, object);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        // A boolean default reaches the patch dispatcher boxed as a Byte, 1 for true and 0 for
        // false. The same argument array shape goes to both the isSupport and accessDispatch
        // calls.
        if (PatchProxy.isSupport(new Object[]{key, new Byte(defValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 1790750)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{key, new Byte(defValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 1790750);
        }
        return storage.getBoolean(key, defValue);
    }

    public static double getDouble(String key, double defaultValue) {
        if (PatchProxy.isSupport(new Object[]{key, new Double(defaultValue)}, null, changeQuickRedirect, 14690059)) {
            return ((Double) PatchProxy.accessDispatch(new Object[]{key, new Double(defaultValue)}, null, changeQuickRedirect, 14690059)).doubleValue();
        }
        return storage.getDouble(key, defaultValue);
    }
}
