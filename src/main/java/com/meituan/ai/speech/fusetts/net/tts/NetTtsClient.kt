/*
 * Builds an HTTP API, Retrofit over OkHttp, that posts synthesis requests and returns each
 * response as an unparsed body. createApi puts one timeout on both connecting and reading, then
 * binds TtsApi to the given base URL.
 */
package com.meituan.ai.speech.fusetts.net.tts

import com.sankuai.meituan.retrofit2.Call
import com.sankuai.meituan.retrofit2.OkHttpCallFactory
import com.sankuai.meituan.retrofit2.ResponseBody
import com.sankuai.meituan.retrofit2.Retrofit
import com.sankuai.meituan.retrofit2.http.HeaderMap
import com.sankuai.meituan.retrofit2.http.POST
import com.sankuai.meituan.retrofit2.http.QueryMap
import com.sankuai.meituan.retrofit2.http.Url
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * 在线合成接口
 */
class NetTtsClient {

    /**
     * Each request supplies its own path, plus query parameters and headers as maps; ResponseBody
     * leaves the audio stream unread for the caller.
     */
    interface TtsApi {
        @POST
        fun getStreamVoiceData(@Url path: String, @QueryMap queries: Map<String, String>, @HeaderMap headers: Map<String, String>): Call<ResponseBody>
    }

    /**
     * timeoutSeconds bounds connecting and each read of the audio stream.
     */
    fun createApi(timeoutSeconds: Int, baseUrl: String): TtsApi {
        // A zero or negative timeout falls back to 10 seconds; for example, 0 gives 10 and 5 stays
        // 5.
        val seconds = if (timeoutSeconds > 0) timeoutSeconds.toLong() else 10L
        val client = OkHttpClient.Builder()
            .connectTimeout(seconds, TimeUnit.SECONDS)
            .readTimeout(seconds, TimeUnit.SECONDS)
            .build()
        // Each call builds a new OkHttpClient and a new Retrofit instance; the timeout is fixed
        // into the TtsApi it returns.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .callFactory(OkHttpCallFactory(client))
            .build()
            .create(TtsApi::class.java)
    }
}
