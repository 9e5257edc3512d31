/*
 * Produces the GMT date text and the Authorization value that signed online requests carry.
 */
package com.meituan.ai.speech.fusetts.utils

import android.util.Base64
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * 在线合成请求签名：Authorization = "MWS appKey:Base64(HmacSHA1(secret, "METHOD path\nDate"))"
 */
object SignUtils {
    fun currentDate(): String {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe;
        // Locale.US keeps the day and month names in English.
        val format = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("GMT")
        return format.format(Date())
    }

    fun sign(appKey: String, secretKey: String, method: String, path: String, date: String): String {
        // With an empty secret, the value ends right after the colon and carries no signature.
        if (secretKey.isEmpty()) {
            return "MWS $appKey:"
        }
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(SecretKeySpec(secretKey.toByteArray(), "HmacSHA1"))
        // The signed text is the method, a space, the path, a newline, then the date, encoded as
        // UTF-8. NO_WRAP keeps the Base64 on one header line.
        val signature = Base64.encodeToString(mac.doFinal("$method $path\n$date".toByteArray()), Base64.NO_WRAP)
        return "MWS $appKey:$signature"
    }
}
