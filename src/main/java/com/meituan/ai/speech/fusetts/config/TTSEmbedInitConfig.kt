package com.meituan.ai.speech.fusetts.config

/**
 * 离线引擎初始化配置
 */
class TTSEmbedInitConfig(val defaultVoiceName: String, val voiceNameList: List<String>)
