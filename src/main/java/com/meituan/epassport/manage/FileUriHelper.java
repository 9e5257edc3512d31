package com.meituan.epassport.manage;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.meituan.epassport.base.AppContextHolder;

import java.io.File;

/**
 * The content Uri through which other apps (the camera, a PDF viewer) may read or write one of the
 * app's files; served by the FileProvider the manifest declares.
 */
public class FileUriHelper {

    public static Uri getUri(File file) {
        Context context = AppContextHolder.getAppContext();
        return FileProvider.getUriForFile(context, context.getPackageName() + ".manage.fileprovider", file);
    }
}
