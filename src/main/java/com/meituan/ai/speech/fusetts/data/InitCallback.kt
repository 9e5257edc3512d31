/*
 * Reports the start of an engine initialisation, then its result or an error code with a message.
 */
package com.meituan.ai.speech.fusetts.data

interface InitCallback {
    fun onInitStart()

    fun onInitResult(success: Boolean)

    fun onInitError(errorCode: Int, message: String)
}
