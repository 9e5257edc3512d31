/*
 * Supplies the fixed storage channel name and cache name that the SDK uses.
 */
package com.meituan.ai.speech.fusetts.constant

object StorageConstants {
    fun storageName(): String = "fusetts_storage"

    fun cacheName(): String = "fusetts"
}
