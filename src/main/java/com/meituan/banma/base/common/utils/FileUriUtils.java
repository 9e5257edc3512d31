package com.meituan.banma.base.common.utils;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * A content URI for a file of the app, through the app's FileProvider (authority "<package>.fileprovider", the
 * manifest's utils.AFileProvider), so other apps can be granted to read it.
 */
public class FileUriUtils {
    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
