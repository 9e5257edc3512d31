/*
 * Reports whether the device runs Android M, API 23, or later.
 */
package com.meituan.ai.speech.fusetts.utils

import android.os.Build

object VersionUtils {

    @Synchronized
    fun isMarshmallowOrLater(): Boolean {
        // Android M (23) and above
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }
}
