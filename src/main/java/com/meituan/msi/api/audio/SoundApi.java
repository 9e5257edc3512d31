/*
 * Exposes three sound commands to the MSI bridge: playing a local audio file through a lazily
 * built SoundPool, playing a system tone through a lazily built ToneGenerator, and unloading a
 * loaded sample. Custom playback is asynchronous: each load's sample id is mapped to the caller's
 * context in pendingLoads, and the load-complete listener removes that entry and then either plays
 * the sample and reports its id, or reports the failure status. onDestroy releases both players
 * and drops pending contexts, so later calls build them again.
 */
package com.meituan.msi.api.audio;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.media.ToneGenerator;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.ErrorInfo;
import com.meituan.msi.bean.MsiContext;
import com.meituan.msi.lifecycle.BaseOrderTask;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SoundApi implements IMsiApi, BaseOrderTask {
    public SoundPool soundPool;
    public ToneGenerator toneGenerator;
    /**
     * Keyed by the sample id that load returns; the request path and the load listener both touch
     * it only under its own lock.
     */
    private final Map<Integer, MsiContext> pendingLoads = new HashMap<>();

    @MsiApiMethod(name = "playCustomSoundEffect", request = SoundEffectParam.class, response = SoundEffectResponse.class)
    public void playCustomSoundEffect(SoundEffectParam param, MsiContext context) {
        // SoundPool.Builder and AudioAttributes need API 21, so older devices get a success with
        // soundId -1 rather than an error.
        if (Build.VERSION.SDK_INT < 21) {
            // 不支持 LOLLIPOP 以下的版本
            SoundEffectResponse result = new SoundEffectResponse();
            result.soundId = -1;
            context.onSuccess(result);
            return;
        }

        if (param == null || TextUtils.isEmpty(param.filePath)) {
            context.onError(400, "filePath is empty", new ErrorInfo(2, 1));
            return;
        }

        // Resolves the caller's path through the file provider; an empty result means it could not
        // be mapped to a local file.
        String filePath = context.getFileProvider().getLocalPath(param.filePath);
        if (TextUtils.isEmpty(filePath)) {
            context.onError(400, "filePath is error", new ErrorInfo(2, 1));
            return;
        }

        final File file = new File(filePath);
        if (!file.exists()) {
            context.onError(400, "filePath is not exists", new ErrorInfo(2, 2));
            return;
        }

        if (soundPool == null) {
            // 初始化 SoundPool
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build();
            // With one stream at most, a newly played sample takes the place of one already
            // sounding.
            soundPool = new SoundPool.Builder()
                    .setAudioAttributes(attributes)
                    .setMaxStreams(1)
                    .build();
        }

        // 设置加载完成监听器
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            // The listener is set again on every call, but it keeps no state beyond pendingLoads,
            // so replacing it loses nothing.
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                MsiContext pending;
                synchronized (pendingLoads) {
                    pending = pendingLoads.remove(sampleId);
                }
                // No entry means the id is not awaited, for example after onDestroy cleared the
                // map.
                if (pending == null) {
                    return;
                }
                if (status == 0) {
                    // 加载成功，播放音效
                    soundPool.play(sampleId, 1.0f, 1.0f, 0, 0, 1.0f);
                    SoundEffectResponse result = new SoundEffectResponse();
                    // The sample id is what releaseCustomSoundEffect later takes to unload this
                    // sound.
                    result.soundId = sampleId;
                    pending.onSuccess(result);
                } else {
                    // 加载失败
                    pending.onError("Failed to load sound with error code: " + status, new ErrorInfo(1, 20003));
                }
            }
        });

        // 加载自定义音效
        synchronized (pendingLoads) {
            // Calling load while holding the lock makes the listener's remove wait until the
            // context is stored, even if loading finishes at once.
            pendingLoads.put(soundPool.load(filePath, 1), context);
        }
    }

    @MsiApiMethod(name = "playSystemSoundEffect", request = SystemSoundEffectParam.class)
    public void playSystemSoundEffect(SystemSoundEffectParam param, MsiContext context) {
        if (toneGenerator == null) {
            try {
                // If construction throws, the field stays null so the next call tries again.
                toneGenerator = new ToneGenerator(AudioManager.STREAM_SYSTEM, ToneGenerator.MAX_VOLUME);
            } catch (Exception e) {
                toneGenerator = null;
                context.onError(500, "system error: " + e.getMessage(), new ErrorInfo(1, 1));
                return;
            }
        }
        // soundId is passed as a ToneGenerator tone type; false means the tone did not start.
        if (toneGenerator.startTone(param.soundId)) {
            context.onSuccess(null);
        } else {
            context.onError(500, "soundId is invalid", new ErrorInfo(1, 2));
        }
    }

    @MsiApiMethod(name = "releaseCustomSoundEffect", request = ReleaseSoundEffectParam.class)
    public void releaseCustomSoundEffect(ReleaseSoundEffectParam param, MsiContext context) {
        if (soundPool != null) {
            // The call reports success whether or not the pool exists or the id was loaded.
            soundPool.unload(param.soundId);
        }
        context.onSuccess(null);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onDestroy() {
        // 释放音效资源
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
            synchronized (pendingLoads) {
                // Contexts still waiting for a load never receive a callback once cleared.
                pendingLoads.clear();
            }
        }
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
