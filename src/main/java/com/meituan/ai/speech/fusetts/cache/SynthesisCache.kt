/*
 * Stores synthesized audio on disk in a size-bounded DiskLruCache and reads it back, keyed by an
 * MD5 of the request settings plus the voice and SDK versions. init must run first to open the
 * cache. Until it succeeds, saves fail with 605502 and reads return an empty list. A session start
 * method then supplies an AudioCache callback whose onData writes the audio, either reporting the
 * outcome to a TaskCallback or silently. Every save also reports start and its result through
 * CallbackDispatcher.
 */
package com.meituan.ai.speech.fusetts.cache

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.support.v4.content.ContextCompat

import com.meituan.ai.speech.fusetts.callback.CallbackDispatcher
import com.meituan.ai.speech.fusetts.config.TTSConfig
import com.meituan.ai.speech.fusetts.log.Logger
import com.meituan.ai.speech.fusetts.synthesis.SynthesisParams
import com.meituan.ai.speech.fusetts.synthesis.helper.VoiceVersionHelper
import com.meituan.ai.speech.fusetts.taskmanager.TaskCallback
import com.meituan.ai.speech.fusetts.utils.SynthesisCacheUtils
import com.sankuai.common.utils.DiskLruCache
import com.sankuai.common.utils.MD5

import java.io.IOException
import java.io.InputStream

/**
 * 1.磁盘缓存占用最大空间
 * 2.磁盘缓存管理维护
 *
 */

class SynthesisCache {
    private var sessionId: String = ""
    private var logTag: String = "CacheInfo"
    /**
     * Null until init opens the cache successfully, and every read and write goes through it.
     */
    private var diskLruCache: DiskLruCache? = null

    /**
     * 磁盘缓存最大大小【单位1字节，默认1M】
     */
    private var maxDiskCacheSize = 1 * 1024 * 1024.toLong()
    /**
     * Set in init; only writes check it, reads do not.
     */
    private var hasStorePermission = false

    /**
     * Assigned by startForwardingSession, so read it after starting that session.
     */
    var saveAndForwardCallback: AudioCache? = null
        private set
    var saveOnlyCallback: AudioCache? = null
        private set
    /**
     * Set by either start method and never cleared in this class, so each instance runs at most
     * one session and gets at most one of the two callbacks.
     */
    private var sessionStarted: Boolean = false

    /**
     * The limit is the 1 MiB base times sizeMultiplier, so 4 gives 4,194,304 bytes. Once the cache
     * is open, later calls keep it and its size but still refresh the permission flag.
     */
    fun init(context: Context, sizeMultiplier: Int) {
        hasStorePermission = hasStoragePermission(context)
        Logger.info(logTag, "init mDiskLruCache=${diskLruCache.toString()}, maxDiskCacheSize=${maxDiskCacheSize * sizeMultiplier} hasStorePermission=${hasStorePermission}")
        if (diskLruCache == null) {
            try {
                val cacheFile = SynthesisCacheUtils.getSynthesisCacheDir(context)
                Logger.info(logTag, "init cachePath=${cacheFile}")
                // One value per entry, which is why reads and writes use stream index 0.
                diskLruCache = DiskLruCache.open(cacheFile, TTSConfig.config.appVersion, 1, maxDiskCacheSize * sizeMultiplier)
            } catch (throwable: Throwable) {
                // A failure is logged and swallowed, leaving the cache null.
                throwable.printStackTrace()
                Logger.error(logTag, "init failed, error = ${throwable.localizedMessage}")
            }
        }
    }

    /**
     * 开始同时转发和保存录音会话
     */
    fun startForwardingSession(sessionId: String, callback: TaskCallback? = null) {
        // Returns without replacing the callback if a session of either kind has already started.
        if (sessionStarted) {
            return
        }

        this.sessionStarted = true
        this.sessionId = sessionId
        this.saveAndForwardCallback = object : AudioCache {
            override fun onStart(actualSynConfig: SynthesisParams) {
                callback?.onStart(actualSynConfig)
            }

            override fun onError(
                actualSynConfig: SynthesisParams,
                errorCode: Int,
                errorTips: String
            ) {
                callback?.onError(actualSynConfig, errorCode, errorTips)
            }

            override fun onData(actualSynConfig: SynthesisParams, data: ByteArray) {
                // The caller hears success only after the data is written; any nonzero result
                // becomes an error carrying that code.
                val saveRet = saveSynthesisData(actualSynConfig, data)
                if (saveRet == 0) {
                    callback?.onSuccess(actualSynConfig, true)
                } else {
                    callback?.onError(actualSynConfig, saveRet, "保存合成文件错误")
                }
            }
        }
    }

    /**
     * 开始仅保存录音会话
     */
    fun startSaveOnlySession(sessionId: String) {
        if (sessionStarted) {
            return
        }

        this.sessionStarted = true
        this.sessionId = sessionId
        // Start and error events are ignored and the save result is dropped, though
        // CallbackDispatcher still reports it.
        saveOnlyCallback = object : AudioCache {
            override fun onStart(actualSynConfig: SynthesisParams) {

            }

            override fun onError(
                actualSynConfig: SynthesisParams,
                errorCode: Int,
                errorTips: String
            ) {
            }

            override fun onData(actualSynConfig: SynthesisParams, data: ByteArray) {
                saveSynthesisData(actualSynConfig, data)
            }

        }
    }


    private fun saveSynthesisData(actualSynConfig: SynthesisParams, audioData: ByteArray): Int {
        // The voice resource and SDK versions are part of the key, so updating either makes
        // earlier entries unreachable instead of serving them.
        val cacheInfo =
            CacheInfo(actualSynConfig, VoiceVersionHelper.getVoiceVersion(actualSynConfig.speaker), TTSConfig.config.sdkVersion)
        val cacheKey = computeMd5Key(cacheInfo)
        Logger.info(logTag, "saveCacheInfo diskLruCacheSize=${diskLruCache?.size()} cacheKey=$cacheKey, cacheInfo=$cacheInfo")
        val result = writeToDiskCache(cacheKey, audioData, actualSynConfig)
        Logger.info(logTag, "saveCacheInfo end diskLruCacheSize=${diskLruCache?.size()}")
        return result
    }

    /**
     * 读取缓存数据
     */
    fun getSynthesisCacheData(actualSynConfig: SynthesisParams): ArrayList<Byte> {
        // Must derive the key exactly as saveSynthesisData does, or lookups miss what was saved.
        val cacheInfo =
            CacheInfo(actualSynConfig, VoiceVersionHelper.getVoiceVersion(actualSynConfig.speaker), TTSConfig.config.sdkVersion)
        val cacheKey = computeMd5Key(cacheInfo)
        Logger.info(logTag, "getSynthesisCacheKey cacheKey=$cacheKey, cacheInfo=$cacheInfo")

        val audioData = readFromDiskCache(cacheKey)

        // Empty when nothing is cached, when the cache is not open, or when reading fails before
        // any byte arrives.
        return audioData
    }

    private fun computeMd5Key(fileConfig: CacheInfo): String {
        val fileConfigStr = fileConfig.buildCacheKey()
        Logger.info(logTag, "getFileMd5Key fileConfigStr=$fileConfigStr")
        // Hashing turns the long, free-form settings string into a short fixed-length key for the
        // cache.
        return MD5.getMessageDigest(fileConfigStr.toByteArray())
    }

    private fun writeToDiskCache(cacheKey: String, audioData: ByteArray, actualSynConfig: SynthesisParams): Int {
        // Start is reported before the permission check, so a missing permission still yields a
        // start followed by an error.
        CallbackDispatcher.onSaveStart(actualSynConfig, cacheKey)

        if (!hasStorePermission) {
            CallbackDispatcher.onSaveError(actualSynConfig, 605501, "没有权限", cacheKey)
            return 605501

        }

        // Null when the cache never opened, or when DiskLruCache refuses a second concurrent edit
        // of the same key; both cases return 605502.
        val editor = diskLruCache?.edit(cacheKey)
        try {
            editor?.let {
                it.newOutputStream(0).use { outputStream ->
                    outputStream.write(audioData)
                    outputStream.flush()
                }
                // Commit publishes the entry, and until then readers see the previous value or
                // nothing.
                it.commit()
                CallbackDispatcher.onSaveSuccess(actualSynConfig, cacheKey)
            } ?: let {
                Logger.warn(logTag, "saveCacheInfo DiskLruCache为空")
                CallbackDispatcher.onSaveError(actualSynConfig, 605502, "DiskLruCache为空", cacheKey)
                return 605502
            }
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                // Aborting releases the entry for later edits. A failure here is ignored so the
                // original error is still reported.
                editor?.abort()
            } catch (ignored: Exception) {
            }
            Logger.warn(logTag, "saveCacheInfo 保存合成文件错误, ex=${e.message}")
            CallbackDispatcher.onSaveError(actualSynConfig, 605502, "保存合成文件错误, ex=${e.message}", cacheKey)
            return 605502
        }

        return 0
    }


    private fun readFromDiskCache(cacheKey: String): ArrayList<Byte> {
        val audioData = ArrayList<Byte>()
        var fis: InputStream? = null
        try {
            diskLruCache?.let {
                // The snapshot is null on a miss, which leaves the list empty.
                val snapShot = it[cacheKey]
                fis = snapShot?.getInputStream(0)
                fis?.run {
                    // Reads in 1024-byte chunks, so a 2,500-byte entry arrives as 1,024, 1,024 and
                    // 452 bytes, and then -1 ends the loop.
                    val nextBytes = ByteArray(1024)
                    while (true) {
                        val readCount = read(nextBytes)
                        if (readCount == -1) break
                        // only the bytes actually read in this pass
                        audioData.addAll(nextBytes.take(readCount))
                    }
                }
            }

        } catch (e: Exception) {
            // Errors are swallowed, so a failure mid-read returns the bytes gathered so far.
            e.printStackTrace()
        } finally {
            try {
                fis?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return audioData
    }

    private fun hasStoragePermission(context: Context): Boolean {
        var hasStorePermission = true
        // Below API 23 storage permissions are granted at install, so the flag stays true. From 23
        // on, both write and read must be granted at runtime.
        if (Build.VERSION.SDK_INT >= 23) {
            hasStorePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            hasStorePermission = hasStorePermission && (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
        }

        return hasStorePermission
    }


}
