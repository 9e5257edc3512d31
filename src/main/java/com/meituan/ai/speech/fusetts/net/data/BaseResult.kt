/*
 * Holds an online-service error body; code stays -1 and msg stays null when they are not set.
 */
package com.meituan.ai.speech.fusetts.net.data

/**
 * 在线合成服务的错误返回 {"code":..,"msg":..}
 */
class BaseResult {
    var code: Int = -1
    var msg: String? = null
}
