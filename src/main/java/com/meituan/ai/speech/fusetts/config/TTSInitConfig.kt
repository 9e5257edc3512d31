/*
 * Host-side init options read by initTTSManager: a cacheMaxSize below 1 is raised to 1 there, and
 * the offline voice name and list go to the synthesiser's embedded init.
 */
package com.meituan.ai.speech.fusetts.config

/**
 * 初始化配置
 */
class TTSInitConfig {
    /** 磁盘缓存大小，单位 MB */
    var cacheMaxSize = 1
    var defaultOfflineVoiceName = ""
    var offlineVoiceNameList: List<String> = ArrayList()
    var shouldUseDyLoader = false
    var defaultLanguage = TTSSynthesisConfig.defaultLanguage()
}
