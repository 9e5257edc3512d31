/*
 * Wraps one Android AudioTrack that streams 16-bit mono PCM. initPlayer or createAudioTrack builds
 * the track and works out its buffer size and duration. play, write, pause and stop then act on
 * the track inside synchronized(this), and they print exceptions instead of rethrowing them. A
 * preferred output device is stored first and pushed to the track before each write on API 23+.
 * stop releases the track but keeps the reference, while release also sets it to null.
 */
package com.meituan.ai.speech.fusetts.player.tracker

import android.media.AudioDeviceInfo
import android.media.AudioFormat
import android.media.AudioTrack
import android.os.Build
import com.meituan.ai.speech.fusetts.config.TTSSynthesisConfig
import com.meituan.ai.speech.fusetts.log.Logger

class TrackPlayer {

    /**
     * TAG
     */
    private var logTag = "TrackPlayer"
    /**
     * 音频流类型
     */
    private var streamType = TTSSynthesisConfig.getStreamType()
    /**
     * 音频播放的通道
     */
    private var channelConfig = AudioFormat.CHANNEL_OUT_MONO
    /**
     * 音频编码格式
     */
    private var audioFormat = AudioFormat.ENCODING_PCM_16BIT
    /**
     * 播放模式
     */
    private var mode = AudioTrack.MODE_STREAM

    /**
     * 最小缓冲区大小
     */
    var bufferSize = 0
        /**
         * Set by createAudioTrack and reset to 0 by stop.
         */
        private set

    /**
     * 音频缓冲的时长
     */
    var bufferDuration: Long = 0
        /**
         * Length of the buffer in milliseconds; stop also sets it to 0.
         */
        private set

    /**
     * 配置的播放设备(API 23以上生效)
     */
    private var preferredDevice : AudioDeviceInfo? = null

    //播放器实例
    private var audioTrack: AudioTrack? = null
    /**
     * 设置音频流类型
     */
    fun setStreamType(streamType: Int) {
        this.streamType = streamType
    }

    /**
     * 设置期望的播放设备
     */
    fun setPreferredDevice(audioDeviceInfo: AudioDeviceInfo){
        // Kept only on API 23+; applied to the track on the next write.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            preferredDevice = audioDeviceInfo
        }
    }

    /**
     * Returns createAudioTrack's result, which is true in every case, so callers should check
     * isInitialized to confirm the track.
     */
    fun initPlayer(audioTrackParam: AudioTrackParam):Boolean{
        Logger.info(logTag, "initPlayer:"+audioTrackParam)
        val sampleRate = audioTrackParam.sampleRate
        val audioDeviceInfo = audioTrackParam.audioDeviceInfo
        // Runs before createAudioTrack; the kept device is applied on the first write.
        if(audioDeviceInfo != null){
            setPreferredDevice(audioDeviceInfo)
        }
        return createAudioTrack(sampleRate)
    }
    /**
     * 初始化播放器
     */
    fun createAudioTrack(sampleRate: Int): Boolean {
        Logger.info(logTag, "initPlayer")

        //1，获取设备支持的最小缓冲区大小
        var minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat)
        // 如果出问题了，随意指定个大小，先把创建好
        if (minBufferSize == AudioTrack.ERROR_BAD_VALUE || minBufferSize == AudioTrack.ERROR) {
            minBufferSize = 6400
        }
        //缓冲区音频时长
        bufferSize = minBufferSize
        // Buffer bytes times 1000 over bytes per second (16-bit mono), e.g. 6400 * 1000 / 32000 = 200.
        bufferDuration = (bufferSize * 1000L / (sampleRate * 2L))
        synchronized(this){
            // Any track already held is overwritten here without being released.
            audioTrack = AudioTrack(streamType, sampleRate, channelConfig, audioFormat, bufferSize, mode)
        }
        // Success is not checked; isInitialized later reads the track's state.
        return true
    }

    /**
     * 音频播放
     */
    fun play() {
        //判断初始化成功才播放
        if (isInitialized()) {
            Logger.info(logTag, "playStart")
            synchronized(this){
                try{
                    // If play fails, the exception is printed and playback does not start.
                    audioTrack!!.play()
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        } else {
            Logger.info(logTag, "playStart not init")
        }
    }

    /**
     * 音频数据写入
     */
    fun write(audioData:ByteArray, size:Int):Int{
        // Returns -10 without an initialized track, or one of the four listed error codes that
        // write reports, or otherwise 0, even after a caught exception; the number of bytes
        // written is never returned.
        if (isInitialized()) {
            synchronized(this){
                try{
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Applied again on every write, so a device set after the track was
                        // created takes effect on the next write.
                        audioTrack?.setPreferredDevice(preferredDevice)
                    }
                    // Writes size bytes starting at offset 0, so size must not exceed
                    // audioData.size.
                    val result = audioTrack!!.write(audioData, 0, size)
                    if(result == AudioTrack.ERROR_INVALID_OPERATION
                        || result == AudioTrack.ERROR_BAD_VALUE
                        || result == AudioTrack.ERROR_DEAD_OBJECT
                        || result == AudioTrack.ERROR){
                        return result
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        } else {
            Logger.warn(logTag, " play not init")
            return -10
        }
        return 0
    }

    /**
     * With no track, the !! throws inside the try and is only printed.
     */
    fun stop() {
        Logger.info(logTag, "stop")
        synchronized(this){
            try{
                audioTrack!!.stop()
                audioTrack!!.release()
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
        // These are cleared even when stopping or releasing failed.
        bufferSize = 0
        bufferDuration = 0L
    }

    fun pause() {
        Logger.info(logTag, "pause")

        // Does nothing unless the track is currently playing.
        if (isPlaying()) {
            synchronized(this){
                try{
                    audioTrack!!.pause()
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Reports the device the system actually routed to, which can differ from the preferred one.
     */
    fun getRoutedDevice(): AudioDeviceInfo? {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isInitialized()){
            return audioTrack?.routedDevice
        }
        return null
    }

    //初始化成功
    fun isInitialized(): Boolean {
        // Logs which check failed, then returns true only for a non-null track in
        // STATE_INITIALIZED; an exception while reading the state gives false.
        try {
            if (audioTrack == null) {
                Logger.warn(logTag, "mAudioTrack == null")
            } else if (audioTrack!!.state != AudioTrack.STATE_INITIALIZED) {
                Logger.warn(logTag, "mAudioTrack.state error " + audioTrack!!.state)
            }
            return audioTrack != null && audioTrack!!.state == AudioTrack.STATE_INITIALIZED
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    //播放状态
    fun isPlaying(): Boolean {
        if (isInitialized() && audioTrack != null) {
            // True only while the track is playing, so a stopped or paused track gives false.
            return audioTrack!!.playState == AudioTrack.PLAYSTATE_PLAYING
        }
        return false
    }

    //播放状态
    fun isPaused(): Boolean {
        if (isInitialized() && audioTrack != null) {
            // True only for PLAYSTATE_PAUSED, so a stopped track gives false.
            return audioTrack!!.playState == AudioTrack.PLAYSTATE_PAUSED
        }
        return false
    }

    /**
     * Unlike stop, this sets the reference to null so later calls see no track; bufferSize and
     * bufferDuration are left unchanged.
     */
    fun release(){
        try {
            synchronized(this){
                if (audioTrack != null) {
                    try {
                        // Has its own try so that release is still attempted when stop throws.
                        audioTrack!!.stop()
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    audioTrack!!.release()
                }
                // Skipped if release throws, leaving the old reference in place.
                audioTrack = null
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
