/*
 * Turns the active connection into an integer code through the older NetworkInfo API,
 * distinguishing WiFi, Ethernet and mobile generations.
 */
package com.meituan.ai.speech.fusetts.utils

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager

/**
 * 网络类型：0 无网络，100 WiFi，1 以太网，5 5G，6 4G，3 3G，2 2G，4 其他移动网络
 */
object NetworkUtils {
    /**
     * The suppression covers activeNetworkInfo, type and subtype, which newer Android versions
     * deprecate.
     */
    @Suppress("DEPRECATION")
    fun getNetworkType(context: Context): Int {
        // When no ConnectivityManager is available, the result is the same as having no network:
        // 0.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return 0
        val info = manager.activeNetworkInfo
        // A network that exists but is not yet connected, for example one still connecting, also
        // returns 0.
        if (info == null || !info.isConnected) {
            return 0
        }
        return when (info.type) {
            // WiFi gets 100, well apart from the 0 to 6 codes of the other networks.
            ConnectivityManager.TYPE_WIFI -> 100
            ConnectivityManager.TYPE_ETHERNET -> 1
            // Mobile codes go by radio generation; any subtype not listed falls into the generic
            // mobile code 4.
            ConnectivityManager.TYPE_MOBILE -> when (info.subtype) {
                TelephonyManager.NETWORK_TYPE_NR -> 5
                TelephonyManager.NETWORK_TYPE_LTE -> 6
                // All HSPA variants and both EVDO revisions count as 3G.
                TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSPA,
                TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A -> 3
                TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA -> 2
                else -> 4
            }
            else -> 4
        }
    }
}
