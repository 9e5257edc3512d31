/*
 * Validates the voice name and the synthesis text. Each check returns 0 when the input passes and
 * a negative code when it fails.
 */
package com.meituan.ai.speech.fusetts.synthesis.helper

import android.text.TextUtils
import com.meituan.ai.speech.fusetts.log.Logger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object ConfigHelper {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    fun checkVoiceName(voiceName: String): Int {
        if (PatchProxy.isSupport(arrayOf(voiceName), this, changeQuickRedirect, 6333696)) {
            return PatchProxy.accessDispatch(arrayOf(voiceName), this, changeQuickRedirect, 6333696) as Int
        }
        return if (TextUtils.isEmpty(voiceName)) -13 else 0
    }
    fun checkSynText(synText: String): Int {
        if (PatchProxy.isSupport(arrayOf(synText), this, changeQuickRedirect, 16069548)) {
            return PatchProxy.accessDispatch(arrayOf(synText), this, changeQuickRedirect, 16069548) as Int
        }
        // Empty or whitespace-only text, such as "   ", gives -1 before any length is measured.
        if (TextUtils.isEmpty(synText) || TextUtils.isEmpty(synText.trim())) {
            return -1
        }
        // The length is counted in UTF-16 chars, not bytes, so 600 chars pass and 601 give -2. A
        // character outside the Basic Multilingual Plane counts as two.
        val textByteLength = synText.length
        Logger.log(tag = "ConfigHelper", content = "checkSynText.length=${synText.length}， textByteLength=$textByteLength")
        return if (textByteLength > ConfigHelper.MAX_TEXT_LENGTH) -2 else 0
    }
    private const val MAX_TEXT_LENGTH = 600
}
