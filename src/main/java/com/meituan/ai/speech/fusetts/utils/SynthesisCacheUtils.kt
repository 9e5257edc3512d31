/*
 * Locates the synthesis cache folder in storage obtained from CIPStorageCenter and reads cached
 * files back as byte arrays. getSynthesisCacheDir uses external storage when it is mounted and
 * internal storage otherwise, calling mkdirs on both the base folder and the cache_data/synthesis
 * subfolder when either does not exist. readFileBytes returns null for an empty path, a missing or
 * zero-length file, or an I/O error.
 */
package com.meituan.ai.speech.fusetts.utils

import android.content.Context
import android.os.Environment
import android.text.TextUtils
import com.meituan.android.cipstorage.CIPStorageCenter
import com.meituan.android.cipstorage.StorageOption
import com.meituan.ai.speech.fusetts.constant.StorageConstants
import java.io.File
import java.io.FileInputStream
import java.io.IOException

object SynthesisCacheUtils {
    fun getSynthesisCacheDir(context: Context): File {
        val synCacheDir = File(getCacheBaseDir(context), "/cache_data/synthesis")
        if (!synCacheDir.exists()) {
            synCacheDir.mkdirs()
        }
        return synCacheDir
    }

    private fun getCacheBaseDir(context: Context): File {
        // The mount state is checked on each call, so the returned folder can switch between
        // external and internal storage if that state changes.
        val result = if (isExternalStorageMounted()) {
            CIPStorageCenter.requestExternalFilePath(context, StorageConstants.cacheName(), "", StorageOption.CACHE_DIR)
        } else {
            CIPStorageCenter.requestFilePath(context, StorageConstants.cacheName(), "", StorageOption.CACHE_DIR)
        }
        if (!result.exists()) {
            result.mkdirs()
        }
        return result
    }


    private fun isExternalStorageMounted(): Boolean {
        return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
    }

    fun readFileBytes(filePath: String): ByteArray? {
        if (TextUtils.isEmpty(filePath)) {
            return null
        }
        val file = File(filePath)
        if (!file.exists()) {
            return null
        }
        var fileInputStream: FileInputStream? = null
        try {
            fileInputStream = FileInputStream(filePath)

            //拿到对应的流长度
            val streamSize = fileInputStream.channel.size()

            //流对应0则不继续执行
            if (streamSize == 0L) {
                return null
            }
            //将缓存文件的内容转换成byte数组
            val sampleBuffer = ByteArray(fileInputStream.available())
            fileInputStream.read(sampleBuffer)
            return sampleBuffer
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
                return null
            }
        }
    }

}
