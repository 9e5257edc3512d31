// Stand-in for the platform's process helper: whether this VM runs 64-bit code.
package com.sankuai.common.utils;

import android.os.Process;

public class ProcessUtils {
    public static boolean is64Bit() {
        return Process.is64Bit();
    }
}
