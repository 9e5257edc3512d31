// Stand-in for the MSI container's file access of a page: maps a page's file path (file://, an
// absolute path, or wdfile:// under the app's files folder) to a local path; "" when it maps to none.
package com.meituan.msi.provider;

import android.content.Context;

import java.io.File;

public class FileProvider {
    private final Context context;

    public FileProvider(Context context) {
        this.context = context;
    }

    public String getLocalPath(String path) {
        if (path == null) {
            return "";
        }
        if (path.startsWith("file://")) {
            return path.substring("file://".length());
        }
        if (path.startsWith("/")) {
            return path;
        }
        if (path.startsWith("wdfile://") && context != null) {
            return new File(context.getFilesDir(), path.substring("wdfile://".length())).getAbsolutePath();
        }
        return "";
    }

    public String a(String path) {
        return getLocalPath(path);
    }
}
