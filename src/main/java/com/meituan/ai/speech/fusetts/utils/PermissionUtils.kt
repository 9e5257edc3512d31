/*
 * Reports whether every requested runtime permission is granted, treating devices below Android M
 * as already granting all of them.
 */
package com.meituan.ai.speech.fusetts.utils

import android.content.Context
import android.support.annotation.Size
import android.support.v4.content.ContextCompat

object PermissionUtils {
    fun hasPermissions(context: Context, @Size(min = 1L) vararg perms: String): Boolean {
        // Before API 23 permissions are granted at install time, so no runtime check is made.
        if (!VersionUtils.isMarshmallowOrLater()) {
            return true
        } else {
            val permissions = perms
            val count = perms.size
            for (index in 0 until count) {
                val perm = permissions[index]
                if (ContextCompat.checkSelfPermission(context, perm) != 0) {
                    return false
                }
            }
            return true
        }
    }
}
