/*
 * Runs HTTP text-to-speech requests on one background thread and streams the audio chunks back to
 * each request's synthesis listener. startSynthesis picks a base URL and path, builds the call,
 * registers it in taskMap under its sessionId, then runs it at once; handleResponse sorts the
 * reply by status and Content-Type, and handleResponseBody reads the audio in chunks.
 * stopSynthesis, the main-thread timeout handler and finishRequest share taskMap under this
 * object's monitor. A stop that comes before its request is registered leaves a cancelled
 * placeholder, which startSynthesis checks before and after building the call.
 */
package com.meituan.ai.speech.fusetts.synthesis.synthesizer

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.google.gson.Gson
import com.meituan.ai.speech.fusetts.TTSManager
import com.meituan.ai.speech.fusetts.config.TTSConfig
import com.meituan.ai.speech.fusetts.constant.ApiConstants
import com.meituan.ai.speech.fusetts.constant.StorageConstants
import com.meituan.ai.speech.fusetts.log.Logger
import com.meituan.ai.speech.fusetts.log.NetworkLogger
import com.meituan.ai.speech.fusetts.net.data.BaseResult
import com.meituan.ai.speech.fusetts.net.tts.NetTtsClient
import com.meituan.ai.speech.fusetts.synthesis.SynthesisParams
import com.meituan.ai.speech.fusetts.utils.RequestParamBuilder
import com.meituan.android.cipstorage.CIPStorageCenter
import com.sankuai.meituan.retrofit2.Call
import com.sankuai.meituan.retrofit2.Response
import com.sankuai.meituan.retrofit2.ResponseBody
import java.io.IOException
import java.net.URI
import java.util.concurrent.Executors

class HttpSynthesizer : Synthesizer {

    private val tag = "HttpDataFetcher"
    /**
     * One worker thread, so requests run one at a time and each holds the thread until its body
     * has been read.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private lateinit var httpTtsService: NetTtsClient

    private val requestTag = "fuse-tts-request"

    /**
     * Each onData chunk holds at most this many bytes.
     */
    private val bufferSize = 4096

    /**
     * Empty means no override: requests go to ApiConstants.baseUrl with the default stream path.
     */
    private var domain = ""

    /**
     * Keyed by sessionId; holds live tasks, or cancelled placeholders left by stopSynthesis, and
     * is read and written only inside synchronized methods or blocks.
     */
    private val taskMap = LinkedHashMap<String, SynthesisTask>()

    /**
     * Apps whose appKey is listed here ignore the domain override.
     */
    private var blackList: List<String>? = null

    fun setHttpTtsService(httpTtsService: NetTtsClient) {
        this.httpTtsService = httpTtsService
    }

    fun setDomain(domain: String) {
        this.domain = domain
    }

    fun setBlackList(blackList: List<String>) {
        this.blackList = blackList
    }

    /**
     * Returns "" when no domain is set or config.appKey is in blackList, otherwise the full domain
     * string.
     */
    private fun resolveDomain(config: SynthesisParams): String {
        if (TextUtils.isEmpty(domain)) {
            return ""
        }
        return if (blackList != null && blackList!!.contains(config.appKey)) "" else domain
    }

    override fun startSynthesis(config: SynthesisParams) {
        Logger.info(tag, "startSynthesis ", config)

        executor.submit(Runnable {
            // A stop already recorded for this session ends the request before onStart, and
            // finishRequest clears the placeholder.
            if (isTaskDestroyed(config)) {
                finishRequest(config)
                return@Runnable
            }

            config.synthesisListener?.onStart(config)

            // No client was set, so error 605321 is reported with no call and no headers.
            if (!::httpTtsService.isInitialized) {
                Logger.info(tag, "TTS请求取消！", config)
                reportError(null, config, 605321, "TTS请求取消！", HashMap())
                return@Runnable
            }

            var baseUrl = ApiConstants.baseUrl
            var path = "/tts/v1/stream"

            val extra = config.extra
            val cluster = config.cluster
            // The endpoint is chosen in this order: a non-empty extra always uses the prompt path,
            // then cluster "2" uses the proxy path, and only after that does a domain override
            // apply.
            if (extra != null && extra.isNotEmpty()) {
                path = "/tts/v1/promptsynthesis"
            } else {
                if ("2" == cluster) {
                    path = "/tts/v1/proxy/stream"
                } else {
                    val address = resolveDomain(config)
                    if ("" != address) {
                        val uri = URI(address)
                        baseUrl = uri.scheme + "://" + uri.host
                        path = uri.path
                    }
                }
            }
            val queries = RequestParamBuilder.buildParams(config)
            // Headers are built from the path while it still has its leading slash, so they see
            // the slash form.
            val headers = RequestParamBuilder.buildHeaders(false, path, config)

            // The leading slash is removed so the path is resolved relative to baseUrl rather than
            // from the host root.
            if (path.startsWith("/")) {
                path = path.substring(1)
            }
            Logger.info(tag, "startSynthesis baseUrl: $baseUrl path: $path", config)
            Logger.info(tag, "startSynthesis 请求头\n" + formatMap(headers), config)
            Logger.info(tag, "startSynthesis 请求参数\n" + formatMap(queries), config)
            val call = httpTtsService?.createApi(config.retryCount, baseUrl)!!.getStreamVoiceData(path, queries, headers)

            val synthesisTask = SynthesisTask()
            synthesisTask.call = call
            synthesisTask.config = config
            synthesisTask.cancelled = false

            // In blank mode a delayed main-thread message stops this session after requestTimeout
            // milliseconds, unless a response or finishRequest removes the message first.
            if (config.isModeBlank()) {
                val message = handler.obtainMessage()
                message.what = stopWhat
                message.obj = synthesisTask
                handler.sendMessageDelayed(message, config.requestTimeout.toLong())
                Logger.info(tag, "${config.requestTimeout} 会取消请求", config)
            }
            // The check is repeated under the lock, so a stop that arrives while the call is being
            // built is not lost between the first check and registration.
            val stoppedEarly = synchronized(this@HttpSynthesizer) {
                if (isTaskDestroyed(config)) {
                    true
                } else {
                    taskMap[config.sessionId] = synthesisTask
                    false
                }
            }
            if (stoppedEarly) {
                finishRequest(config)
                return@Runnable
            }

            // The call runs synchronously on the executor thread.
            executeRequest(config, call)
        })
    }

    /**
     * Any exception while executing or handling the response clears the session and reports 605320
     * with the exception message appended.
     */
    private fun executeRequest(config: SynthesisParams, call: Call<ResponseBody>?) {
        try {
            handleResponse(config, call, call?.execute(), false)
        } catch (e: Exception) {
            e.printStackTrace()
            finishRequest(config)
            reportError(call, config, 605320, "请求失败" + (e.message ?: ""), HashMap())
        }
    }

    /**
     * This removes every pending timeout message, not only this session's. It then either cancels
     * a registered call or records a cancelled placeholder for a request that has not started yet.
     */
    @Synchronized
    override fun stopSynthesis(config: SynthesisParams?) {
        Logger.info(tag, "stopSynthesis $taskMap ", config)
        handler.removeMessages(stopWhat)

        config?.let {
            if (taskMap.containsKey(it.sessionId)) {
                Logger.info(tag, "will destroy $taskMap ", config)
                val task = taskMap[it.sessionId]
                if (task != null) {
                    task.cancelled = true

                    try {
                        task.call?.let { call ->
                            if (!call.isCanceled) {
                                call.cancel()
                                Logger.info(tag, "destroy call.cancel() ", config)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    taskMap.remove(it.sessionId)
                }
            } else {
                // The placeholder makes isTaskDestroyed return true when startSynthesis later
                // checks this sessionId.
                val task = SynthesisTask()
                task.config = it
                task.cancelled = true
                taskMap[it.sessionId] = task
                Logger.info(tag, "add task to map $taskMap ", config)
            }
        }
    }

    /**
     * Writes one key=value line per entry; a null map gives an empty string.
     */
    private fun formatMap(map: Map<String, String>?): String {
        val query = StringBuffer()
        map?.let {
            for (key in map.keys) {
                query.append(key).append("=").append(map[key]).append("\n")
            }
        }
        return query.toString()
    }

    /**
     * The multiThread flag decides whether the body is read on a new executor task or on the
     * current thread; executeRequest passes false.
     */
    private fun handleResponse(config: SynthesisParams, call: Call<ResponseBody>?, response: Response<ResponseBody>?, multiThread: Boolean) {
        handler.removeMessages(stopWhat)
        val headers = HashMap<String, String>()
        if (response != null) {
            for (header in response.headers()) {
                headers[header.name] = header.value
            }
        }

        // Any status other than 200 clears the session, and an error is reported only when a
        // response exists.
        if (response?.code() == 200) {
            val responseBody = response.body()
            val responseHeaders = response.headers()
            if (responseBody == null || responseHeaders == null) {
                finishRequest(config)
                reportError(call, config, 605324, "响应失败！", headers)
                return
            }

            // Stays true unless a Content-Type header starting with audio/ or application/json is
            // found.
            var noContentType = true
            for (header in responseHeaders) {
                if (header.name.equals("Content-Type", ignoreCase = true)) {
                    if (header.value.startsWith("audio/")) {
                        noContentType = false
                        Logger.info(tag, "$requestTag-请求成功", config)
                        reportRequest(call, 1000, headers)
                        if (!isTaskDestroyed(config)) {
                            // With multiThread set, the body is read on a later executor task, so
                            // this method returns before reading finishes.
                            if (multiThread && !executor.isShutdown) {
                                executor.execute {
                                    handleResponseBody(config, responseBody, call, headers)
                                }
                            } else {
                                handleResponseBody(config, responseBody, call, headers)
                            }
                        } else {
                            reportError(call, config, 605322, "TTS解析取消！", headers)
                        }
                        // Reading stops at the first audio header, so a later Content-Type header
                        // is never looked at.
                        break
                    } else if (header.value.startsWith("application/json")) {
                        noContentType = false
                        var errorCode = -1
                        var errorMessage: String
                        try {
                            val errorBody = responseBody.string()
                            Logger.info(tag, "$requestTag-请求失败body=$errorBody", config)
                            // The JSON body is parsed as BaseResult. If parsing fails, errorCode
                            // stays -1 and the message is the fixed parse-error text.
                            val baseResult = Gson().fromJson(errorBody, BaseResult::class.java)
                            errorCode = baseResult.code
                            errorMessage = baseResult.msg ?: ""
                        } catch (e: Exception) {
                            e.printStackTrace()
                            errorMessage = "数据解析错误"
                        }
                        finishRequest(config)
                        reportError(call, config, errorCode, errorMessage, headers)
                    }
                }
            }
            if (noContentType) {
                finishRequest(config)
                reportError(call, config, 605323, "TTS请求结果没有content-type无法解析!", headers)
                responseBody.close()
            }
        } else {
            Logger.info(tag, "$requestTag-请求失败code=${response?.code()}  message=${response?.message()}", config)
            finishRequest(config)
            if (response != null) {
                reportError(call, config, response.code(), "请求失败=" + response.message(), headers)
            }
        }
    }

    /**
     * Returns true only when the session has an entry and that entry is cancelled; a session with
     * no entry counts as live.
     */
    @Synchronized
    private fun isTaskDestroyed(config: SynthesisParams): Boolean {
        return if (taskMap.containsKey(config.sessionId)) {
            val task = taskMap[config.sessionId]
            if (task != null) {
                if (task.cancelled) {
                    Logger.info(tag, "isTaskDestroy ${task.cancelled} $taskMap ", config)
                }
                task.cancelled
            } else false
        } else false
    }

    private fun handleResponseBody(config: SynthesisParams, responseBody: ResponseBody, call: Call<ResponseBody>?, headers: HashMap<String, String>) {
        Logger.info(tag, "handlePerformResponseSuccess", config)
        val inputStream = responseBody.source()
        val bytes = ByteArray(bufferSize)
        val requestTime = getRequestTime(call)
        var contentLen = 0
        var requestIndex = -1
        try {
            var len = 0
            var synHeadTime = 0
            do {
                // A stop during streaming cancels the call, and the loop condition ends reading
                // after this pass.
                if (isTaskDestroyed(config)) {
                    call?.cancel()
                }
                len = inputStream.read(bytes)
                if (len > 0) {
                    contentLen += len
                    requestIndex++
                    if (TTSConfig.isDebug() && CIPStorageCenter.instance(TTSManager.getInstance().context, StorageConstants.storageName()).getBoolean("test_online_synthesis_error", false) && requestIndex == 2) {
                        //主动抛出一个异常
                        throw IOException("主动抛出异常")
                    }
                    val data = bytes.copyOfRange(0, len)
                    // synHeadTime is the time from the request's Request-Time value to the first
                    // chunk.
                    if (requestIndex == 0) {
                        synHeadTime = (System.currentTimeMillis() - requestTime).toInt()
                    }
                    config.synthesisListener?.onData(config, data, requestIndex)
                } else {
                    // At end of stream the index is negated; after three chunks it goes from 2 to
                    // -2, and it is only logged.
                    requestIndex *= -1
                    Logger.info(tag, "readData--end--requestIndex=${requestIndex}，len=$len", config)
                }
            } while (len >= 0 && !isTaskDestroyed(config))

            val totalTime = (System.currentTimeMillis() - requestTime).toInt()
            // Bytes per millisecond is sampleRate/1000 times bitDepth/8. For example, 16000 Hz at
            // 16 bits gives 32, so 64000 bytes is 2000 ms.
            val audioDurationMs = contentLen / (config.sampleRate / 1000 * (config.bitDepth / 8))
            Logger.info(tag, "在线合成完成--从开始请求到读完数据的" +
                    "总耗时=${totalTime}, contentLen=${contentLen}, 音频可播放时长=${audioDurationMs}, synRtf=${totalTime.toDouble() / audioDurationMs}, synHeadTime=${synHeadTime}", config)
            // The flag is true only when the stream ended with -1, not when a cancel ended the
            // loop.
            config.synthesisListener?.onEnd(config, len == -1)
            finishRequest(config)
        } catch (e: Throwable) {
            e.printStackTrace()
            // Read failures, including the debug-only IOException on the third chunk, are reported
            // as 605320.
            reportError(call, config, 605320, e.localizedMessage ?: "", headers)
        } finally {
            // This runs on every path, so the stream and body are closed and the session is
            // cleared even after an error.
            try {
                inputStream.close()
            } catch (e: Throwable) {
            }
            responseBody.close()
            finishRequest(config)
        }
    }

    /**
     * Parses the Request-Time header of the call's request and returns 0 when there is no call or
     * no request.
     */
    private fun getRequestTime(call: Call<ResponseBody>?): Long {
        var requestTime: Long = 0
        call?.let {
            it.request()?.let {request->
                requestTime = request.header("Request-Time").toLong()
            }
        }
        return requestTime
    }

    /**
     * Sends one network log entry whose duration runs from the request's Request-Time to now; it
     * is 0 when there is no request.
     */
    private fun reportRequest(call: Call<ResponseBody>?, errorCode: Int, headers: HashMap<String, String>) {
        val requestTime = System.currentTimeMillis()
        var size = -1
        var url = ""
        var reqTime: Long = -1
        val requestHeaders = HashMap<String, String>()
        call?.request()?.let {
            it.body()?.let { body -> size = body.contentLength().toInt() }
            url = it.url()
            reqTime = it.header("Request-Time").toLong()
            for (header in it.headers()!!) {
                requestHeaders[header.name] = header.value
            }
        }
        val duration = if (reqTime == -1L) 0 else (requestTime - reqTime).toInt()
        try {
            NetworkLogger.reportNetCall(errorCode, requestTag, size, 0, duration, url, requestHeaders, headers, 100, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Logs the error, sends a network report, then notifies the listener, in that order.
     */
    private fun reportError(call: Call<ResponseBody>?, config: SynthesisParams, errorCode: Int, message: String, headers: HashMap<String, String>) {
        Logger.error(tag, errorCode.toString() + " " + message)
        reportRequest(call, errorCode, headers)
        config.synthesisListener?.onError(config, errorCode, message)
    }

    /**
     * Removes the session's entry and all pending timeout messages, so a stale timeout cannot stop
     * a later request.
     */
    @Synchronized
    fun finishRequest(config: SynthesisParams) {
        Logger.info(tag, "httpFinish $taskMap", config)
        taskMap.remove(config.sessionId)
        handler.removeMessages(stopWhat)
    }

    private var stopWhat = 1
    /**
     * Runs on the main looper, so a timeout stop takes the same monitor as the worker thread
     * before it touches taskMap.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg?.what == stopWhat) {
                val tag = msg.obj
                if (tag is SynthesisTask) {
                    stopSynthesis(tag.config)
                }
            }
        }
    }

    /**
     * Links a session's call and params; cancelled is what isTaskDestroyed reads.
     */
    class SynthesisTask {
        var call: Call<ResponseBody>? = null
        var config: SynthesisParams? = null
        var cancelled: Boolean = false
    }
}
