/*
 * Collects speech SDK telemetry and hands it to the monitoring library. reportNetCall passes one
 * network call's sizes, timing, headers and status to catLogger. The other report methods turn
 * synthesis results, start and end, model downloads and init outcomes into float-list metrics plus
 * string tags, and pass them through sendLog. The enabled flag is checked in init, reportNetCall
 * and sendLog, so clearing it stops both upload paths. reportNetCall does nothing until init has
 * set catLogger, while sendLog builds its own m on every call and does not read the monitor field.
 */
package com.meituan.ai.speech.fusetts.log

import android.content.Context
import com.dianping.monitor.impl.a
import com.dianping.monitor.impl.m
import com.meituan.ai.speech.fusetts.TTSManager
import com.meituan.ai.speech.fusetts.config.TTSConfig
import com.meituan.ai.speech.fusetts.synthesis.SynthesisParams
import com.meituan.ai.speech.fusetts.utils.NetworkUtils
import com.meituan.android.time.SntpClock

object NetworkLogger {
    @JvmField
    var monitor: m? = null
    /**
     * Stays null until init runs with enabled set; reportNetCall reaches it through a safe call,
     * so net calls reported before init are dropped without any log.
     */
    @JvmField
    var catLogger: a? = null
    /**
     * Set this false before init to keep catLogger and monitor null; later reports then return at
     * their first check.
     */
    @JvmField
    var enabled = true
    @JvmField
    var logTag = "NetLogger"
    /**
     * Passed unchanged to every constructor of a and m in this object.
     */
    @JvmField
    var bizId = 230

    fun init(context: Context) {
        if(!enabled) return
        // The anonymous subclass makes getUnionid call TTSConfig.getUnionId() each time it is
        // invoked, instead of returning a value captured here.
        catLogger = object : a(context, bizId, TTSConfig.getSdkVersion()) {
            override fun getUnionid(): String {
                return TTSConfig.getUnionId()
            }
        }
        monitor = m (bizId, context, TTSConfig.getUnionId())
    }

    /**
     * Stamps the call with SntpClock time, fixes the method to POST and passes host in two
     * argument positions; the remaining literal arguments are forwarded as written.
     */
    fun reportNetCall(type:Int, command: String,
                      requestSize:Int, responseSize:Int, costTime:Int,
                      host:String?, headerReq:HashMap<String, String>, headerResp:HashMap<String, String>,
                      statusCode:Int, errorMsg:String? ){
        if(!enabled) return
        // Both Exception and Error are caught, so a failure inside pvCat is logged at debug level
        // instead of reaching the caller.
        try {
            catLogger?.pvCat(SntpClock.currentTimeMillis(), command, 0, 8, 8, type,
                requestSize, responseSize, costTime, null, null,
                statusCode, host, host, "POST",
                headerReq, headerResp, null, errorMsg)
        } catch (ex: Exception) {
            Logger.d(logTag, "Net API Exception:\n" + formatStackTrace(ex))
        } catch (err: Error) {
            // An Error gets only its toString, because formatStackTrace accepts Exception only.
            Logger.d(logTag, "Net API Exception:\n$err")
        }
    }

    /**
     * Produces the exception's toString followed by one stack frame per line, each ending in a
     * newline; an empty stack trace yields just that first line.
     */
    fun formatStackTrace(e: Exception): String {
        val sb = StringBuilder()
        sb.append("$e\n")
        for (element in e.stackTrace) {
            sb.append("$element\n")
        }
        return sb.toString()
    }

    /**
     * Sends one upload made of string tags read from config and six metrics; the tag map holds the
     * same keys and values that buildSynthParams builds.
     */
    fun reportSynthResult(success:Boolean, config: SynthesisParams){
        // Returns before reading TTSManager's context, which both the network tag and sendLog
        // need.
        if (!TTSManager.getInstance().hadCallInit()) {
            return
        }
        val synthParams = HashMap<String, String>()
        synthParams["appKey"] = config.appKey
        synthParams["language"] = config.language
        synthParams["sessionId"] = config.sessionId
        synthParams["network"] = NetworkUtils.getNetworkType(TTSManager.getInstance().context).toString()
        synthParams["voiceName"] = config.voiceType
        synthParams["mappedVoiceName"] = config.speaker
        synthParams["speech"] = config.speed.toString()
        synthParams["volume"] = config.volume.toString()
        synthParams["isStop"] = config.paused.toString()
        synthParams["audioFormat"] = config.format
        synthParams["sampleRate"] = config.playSampleRate.toString()
        synthParams["mappedSampleRate"] = config.sampleRate.toString()
        synthParams["playerFistPlayBufferSize"] = config.pcmMinPlayCacheTime.toString()
        synthParams["ttsMode"] = config.synthesisMode
        // ttsSynthType is "0" when online and "1" otherwise, while the neighbouring flags map true
        // to "1".
        synthParams["ttsSynthType"] = if (config.online) "0" else "1"
        synthParams["enableAudioCache"] = if (config.streamingEnabled) "1" else "0"
        synthParams["cacheMatched"] = if (config.streamingEnabled) "1" else "0"
        synthParams["synthSwitched"] = if (config.interruptible) "1" else "0"
        // An interruptible session reports a switch error code of "0"; otherwise config.priority
        // is sent under that key.
        if (config.interruptible) {
            synthParams["synthSwitchErrorCode"] = "0"
        } else {
            synthParams["synthSwitchErrorCode"] = config.priority.toString()
        }
        synthParams["errorCode"] = config.errorCode.toString()

        val keyValueList = HashMap<String, List<Float>>()
        keyValueList["unitts-is-succeed"] = listOf(if (success) 1f else 0f)
        // Delays are differences from config.startTime, converted to Float: with startTime 1000,
        // firstPacketTime 1250 and endTime 3000, synth-delay is 250 and play-delay is 2000.
        keyValueList["unitts-synth-delay"] = listOf((config.firstPacketTime - config.startTime).toFloat())
        keyValueList["unitts-play-delay"] = listOf((config.endTime - config.startTime).toFloat())
        keyValueList["unitts-is-blocked"] = listOf(if (config.flushed) 1f else 0f)
        keyValueList["unitts-synth-switched"] = listOf(if (config.interruptible) 1f else 0f)
        keyValueList["unitts-matched-cache"] = listOf(if (config.streamingEnabled) 1f else 0f)
        sendLog(TTSManager.getInstance().context, keyValueList, synthParams)
    }

    /**
     * Each upload carries two metrics: started=true sends unitts-start-end 1 and unitts-started 1,
     * while started=false sends unitts-start-end 0 and unitts-ended 1.
     */
    fun reportStartEnd(started:Boolean, config: SynthesisParams){
        if (!TTSManager.getInstance().hadCallInit()) {
            return
        }
        val keyValueList = HashMap<String, List<Float>>()
        keyValueList["unitts-start-end"] = listOf(if (started) 1f else 0f)
        if (started) {
            keyValueList["unitts-started"] = listOf(1f)
        } else {
            keyValueList["unitts-ended"] = listOf(1f)
        }
        sendLog(TTSManager.getInstance().context, keyValueList, buildSynthParams(config))
    }

    /**
     * Flattens config into string tags, with network computed from TTSManager's current context at
     * call time; it has no hadCallInit check of its own, so the caller must ensure a context
     * exists.
     */
    fun buildSynthParams(config: SynthesisParams): HashMap<String, String> {
        val synthParams = HashMap<String, String>()
        synthParams["appKey"] = config.appKey
        synthParams["language"] = config.language
        synthParams["sessionId"] = config.sessionId
        synthParams["network"] = NetworkUtils.getNetworkType(TTSManager.getInstance().context).toString()
        synthParams["voiceName"] = config.voiceType
        synthParams["mappedVoiceName"] = config.speaker
        synthParams["speech"] = config.speed.toString()
        synthParams["volume"] = config.volume.toString()
        // isStop uses paused.toString() rather than the "1"/"0" mapping applied to the other
        // flags.
        synthParams["isStop"] = config.paused.toString()
        synthParams["audioFormat"] = config.format
        synthParams["sampleRate"] = config.playSampleRate.toString()
        synthParams["mappedSampleRate"] = config.sampleRate.toString()
        synthParams["playerFistPlayBufferSize"] = config.pcmMinPlayCacheTime.toString()
        synthParams["ttsMode"] = config.synthesisMode
        synthParams["ttsSynthType"] = if (config.online) "0" else "1"
        synthParams["enableAudioCache"] = if (config.streamingEnabled) "1" else "0"
        synthParams["cacheMatched"] = if (config.streamingEnabled) "1" else "0"
        synthParams["synthSwitched"] = if (config.interruptible) "1" else "0"
        if (config.interruptible) {
            synthParams["synthSwitchErrorCode"] = "0"
        } else {
            synthParams["synthSwitchErrorCode"] = config.priority.toString()
        }
        synthParams["errorCode"] = config.errorCode.toString()
        return synthParams
    }

    /**
     * Sends the outcome as a single 1 or 0 metric, with model name, version and error code
     * attached as string tags.
     */
    fun reportModeDownload(success:Boolean, modeName: String, modeVersion: String, errorCode:Int){
        val keyValueList = HashMap<String, String>()
        keyValueList["modeName"] = modeName
        keyValueList["modeVersion"] = modeVersion
        keyValueList["errorCode"] = errorCode.toString()
        reportValue(TTSManager.getInstance().context, "unitts-mode-download-is-succeed", if (success) 1f else 0f, keyValueList)
    }

    /**
     * Uses the caller's context rather than TTSManager's and attaches no tags.
     */
    fun reportInit(context: Context, success:Boolean){
        reportValue(context, "unitts-init-succeed", if (success) 1f else 0f, null)
    }

    /**
     * Wraps the value in a one-element list so it fits the Map<String, List<Float>> shape that
     * sendLog takes.
     */
    fun reportValue(context: Context, key: String, value:Float, extra:Map<String, String>? ){
        val keyValueList = HashMap<String, List<Float>>()
        keyValueList[key] = listOf(value)
        sendLog(context, keyValueList, extra)
    }

    // Uploads the metrics together with the common tags through a new monitor instance
    fun sendLog(context: Context, keyValueList:Map<String, List<Float>>, extra:Map<String, String>? ){
        // This check gates every report method except reportNetCall, since they all end here.
        if(!enabled) return
        try {
            // Built fresh on each call, so uploads do not depend on the monitor field or on
            // whether init ran.
            val monitor = m(bizId, context, TTSConfig.getUnionId())
            // Calls follow a fixed order: each metric list, then each extra string, then the four
            // common tags, and finally the no-argument a().
            keyValueList.forEach {
                monitor.a(it.key, it.value)
            }
            // A null extra, as passed by reportInit, skips straight to the common tags.
            extra?.let {
                it.forEach {
                    monitor.a(it.key, it.value)
                }
            }
            monitor.a("os", "android")
            monitor.a("appId", TTSConfig.getAppId().toString())
            monitor.a("ttsEngineVersion", TTSConfig.getTtsEngineVersion())
            monitor.a("appVersion", TTSConfig.getAppVersion())
            // Reached only after every value has been passed; an exception at any earlier step
            // skips it.
            monitor.a()
        } catch (ex: Exception) {
            Logger.d(logTag, "Net API Exception:\n" + formatStackTrace(ex))
        }
    }
}
