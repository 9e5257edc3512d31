package com.meituan.banma.base.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.meituan.banma.base.common.log.Logger;

import java.io.File;

/**
 * A content URI for a file of the app, through the app's FileProvider (the first the manifest
 * declares), so other apps can be granted to read it; a file: URI when no provider serves it.
 */
public class FileUriUtils {
    public static Uri getUriForFile(Context context, File file) {
        try {
            ProviderInfo[] providers = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            if (providers != null) {
                for (ProviderInfo provider : providers) {
                    if (FileProvider.class.isAssignableFrom(Class.forName(provider.name))) {
                        return FileProvider.getUriForFile(context, provider.authority, file);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("FileUriUtils", "no provider for " + file + ": " + e);
        }
        return Uri.fromFile(file);
    }
}
