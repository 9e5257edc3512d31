/*
 * Reports the installed resource version of a voice.
 */
package com.meituan.ai.speech.fusetts.synthesis.helper

import com.meituan.ai.speech.fusetts.embed.dddresource.DddResourceHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal object VoiceVersionHelper {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    fun getVoiceVersion(voiceName: String): String {
        if (PatchProxy.isSupport(arrayOf(voiceName), this, changeQuickRedirect, 15638618)) {
            return PatchProxy.accessDispatch(arrayOf(voiceName), this, changeQuickRedirect, 15638618) as String
        }
        // There are three outcomes: the resource version when the voice has a resource, an empty
        // string when that version is null, and the literal "noVersion" when there is no resource.
        return if (DddResourceHelper.hasVoiceResource(voiceName)) DddResourceHelper.getResourceVersion(voiceName) ?: "" else "noVersion"
    }

    private const val VOICE_NAME_REGEX = """^[_a-z0-9]+$"""
}
