// Stand-in for the DIO packed-file library's file handle (com.meituan.dio.easy.DioFile): names one file
// by its path or URL. No DIO archives exist in this host, so a handle is a plain file path.
package com.meituan.dio.easy;

import android.net.Uri;

import java.io.File;

public class DioFile {
    private final String path;

    public DioFile(String url) {
        Uri uri = Uri.parse(url);
        this.path = uri.getScheme() == null ? url : uri.getPath();
    }

    public File toFile() {
        return path == null ? null : new File(path);
    }
}
