// Stand-in for the MSC container's file helpers: the app-private directory of a given name.
package com.meituan.msc.common.utils;

import android.content.Context;

import java.io.File;

public class FileUtils {
    public static File getDirectory(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        dir.mkdirs();
        return dir;
    }
}
