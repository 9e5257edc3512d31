/*
 * Stand-in for the edfu scanner's picture decode. No image decoder runs here: the chosen picture's stand-in
 * data is a file holding the code's text, which is read and handed back (null when it can't be read).
 */
package com.meituan.android.edfu.mbar.util;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class d {

    public interface c {
        void a(l result);
    }

    public static void a(String path, c callback) {
        l result = null;
        try {
            if (path != null) {
                String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8).trim();
                result = new l(text, a.QR_CODE);
            }
        } catch (Exception e) {
            result = null;
        }
        callback.a(result);
    }
}
