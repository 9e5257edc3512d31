/*
 * Holds the online synthesis service's base address, which callers may reassign.
 */
package com.meituan.ai.speech.fusetts.constant

/**
 * 在线合成服务地址；接入方按自己的环境设置
 */
object ApiConstants {
    /**
     * JvmField lets Java read and write this as a plain static field, with no getter or setter.
     */
    @JvmField
    var baseUrl = "https://speech.example"
}
