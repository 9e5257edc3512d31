// Stand-in for the DIO library's local file cache (com.meituan.dio.easy.DioFileCache): gives a local copy
// of a DioFile in its cache directory, copying the file there on first use; null when the file does not
// exist or cannot be copied.
package com.meituan.dio.easy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DioFileCache {
    private final File dir;

    public DioFileCache(File dir) {
        this.dir = dir;
    }

    public File getLocalFile(DioFile file) {
        File source = file.toFile();
        if (source == null || !source.isFile()) {
            return null;
        }
        File cached = new File(dir, Integer.toHexString(source.getAbsolutePath().hashCode()) + "_" + source.getName());
        if (cached.isFile() && cached.length() == source.length()) {
            return cached;
        }
        dir.mkdirs();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(cached)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return cached;
        } catch (IOException e) {
            cached.delete();
            return null;
        }
    }
}
