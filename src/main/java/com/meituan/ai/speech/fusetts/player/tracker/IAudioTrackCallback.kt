package com.meituan.ai.speech.fusetts.player.tracker

/**
 * 接入方传入的播放器回调，随合成配置带到 SynthesisParams
 */
interface IAudioTrackCallback
