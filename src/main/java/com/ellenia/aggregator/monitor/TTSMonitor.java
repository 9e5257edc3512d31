/*
 * Turns speech-engine events and queue events into "ttsPlay" and "ttsInit" reports. onTTSEvent
 * tracks each playback session in the static voiceTasks map, keyed by session id. A task is
 * created on event 211 and looked up on 412. It is removed on 311, 313 or 312, each of which sends
 * a final success or failure report. Every play report carries buildTaskParams, whose "trace"
 * value is the message's enqueue time and ties one message's reports together. Every public entry
 * point catches and logs its own exceptions.
 */
package com.ellenia.aggregator.monitor;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.ellenia.aggregator.tts.TTSPlayManager;
import com.ellenia.aggregator.tts.TTSPlayManager.VoiceMessage;
import com.ellenia.aggregator.utils.AppLogger;

import java.util.HashMap;

/**
 * TTS播报日志监控
 */
public class TTSMonitor {
    /**
     * Entries are removed only by events 311, 313 and 312; a session that gets none of these keeps
     * its entry.
     */
    public static HashMap<String, VoiceTask> voiceTasks = new HashMap<>();
    public static void onTTSEvent(com.meituan.ai.speech.fusetts.callback.TtsEvent event, TTSPlayManager.VoiceMessage message) {
        try {
            String taskId = event.getSessionId();
            // Only code 211 creates and stores a task. The other codes look it up by the session id.
            if (event.getEventId() == 211) {
                VoiceTask task = new VoiceTask(message);
                task.startTime = MonitorReporter.getCurrentTime();
                voiceTasks.put(taskId, task);
                reportStart(task);
            } else if (event.getEventId() == 412) {
                VoiceTask oldTask = voiceTasks.get(taskId);
                reportSynthesis(oldTask);
            } else if (event.getEventId() == 311) {
                VoiceTask oldTask = voiceTasks.get(taskId);
                reportSuccess(oldTask);
                voiceTasks.remove(taskId);
            } else if (event.getEventId() == 313) {
                VoiceTask oldTask = voiceTasks.get(taskId);
                reportTaskFailure(oldTask, event.getErrorCode(), event.getMessage());
                voiceTasks.remove(taskId);
            } else if (event.getEventId() == 312) {
                VoiceTask oldTask = voiceTasks.get(taskId);
                // 312 has no engine error of its own, so it is reported as failure code 1002 with
                // a fixed message.
                reportTaskFailure(oldTask, 1002, "来电中断");
                voiceTasks.remove(taskId);
            }
        } catch (Exception e) {
            AppLogger.log("TTSMonitor", e);
        }
    }

    public static void reportInitStatus(String status) {
        // Passes an empty code, so the report carries only status and timestamp.
        reportInitResult(status, "", "");
    }

    /**
     * tts初始化
     */
    public static void reportInitResult(String status, String code, String msg) {
        try {
            HashMap<String, String> header = new HashMap<>();
            header.put("status", status);
            // Both code and msg are added only when code is non-empty.
            if (!TextUtils.isEmpty(code)) {
                header.put("code", code);
                header.put("msg", msg);
            }
            header.put("timestamp", String.valueOf(System.currentTimeMillis()));
            MonitorReporter.report("ttsInit", header, null, 0.0F);
        } catch (Exception e) {
            AppLogger.log("TTSMonitor", e);
        }
    }

    public static void reportEnqueue(VoiceMessage message) {
        try {
            // The task is built only to fill the report fields and is never stored in voiceTasks;
            // its report value is 0.
            VoiceTask task = new VoiceTask(message);
            HashMap<String, String> header = buildTaskParams(task);
            header.put("status", "enqueue");
            header.put("timestamp", String.valueOf(System.currentTimeMillis()));
            MonitorReporter.report("ttsPlay", header, null, 0.0F);
        } catch (Exception e) {
            AppLogger.log("TTSMonitor", e);
        }
    }

    public static void reportPlayFailure(VoiceMessage message, int errorCode, String msg) {
        try {
            VoiceTask task = new VoiceTask(message);
            HashMap<String, String> header = buildTaskParams(task);
            header.put("status", "fail");
            header.put("code", String.valueOf(errorCode));
            header.put("msg", msg);
            long timestamp = MonitorReporter.getCurrentTime();
            header.put("timestamp", String.valueOf(timestamp));
            // For messages that fail without a session, so the duration runs from enqueue time,
            // because no startTime exists.
            MonitorReporter.report("ttsPlay", header, null, timestamp - task.enqueueTime);
        } catch (Exception e) {
            AppLogger.log("TTSMonitor", e);
        }
    }

    private static void reportStart(VoiceTask task) {
        HashMap<String, String> header = buildTaskParams(task);
        header.put("status", "start");
        long timestamp = MonitorReporter.getCurrentTime();
        header.put("timestamp", String.valueOf(timestamp));
        MonitorReporter.report("ttsPlay", header, null, timestamp - task.enqueueTime);
    }

    private static void reportSynthesis(VoiceTask task) {
        HashMap<String, String> header = buildTaskParams(task);
        header.put("status", "synthesis");
        long timestamp = MonitorReporter.getCurrentTime();
        header.put("timestamp", String.valueOf(timestamp));
        // The only play report measured from the 211 event's startTime rather than from enqueue
        // time.
        MonitorReporter.report("ttsPlay", header, null, timestamp - task.startTime);
    }

    private static void reportSuccess(VoiceTask task) {
        HashMap<String, String> header = buildTaskParams(task);
        header.put("status", "success");
        long timestamp = MonitorReporter.getCurrentTime();
        header.put("timestamp", String.valueOf(timestamp));
        MonitorReporter.report("ttsPlay", header, null, timestamp - task.enqueueTime);
    }

    private static void reportTaskFailure(VoiceTask task, int errorCode, String msg) {
        HashMap<String, String> header = buildTaskParams(task);
        header.put("status", "fail");
        header.put("code", String.valueOf(errorCode));
        header.put("msg", msg);
        long timestamp = MonitorReporter.getCurrentTime();
        header.put("timestamp", String.valueOf(timestamp));
        MonitorReporter.report("ttsPlay", header, null, timestamp - task.enqueueTime);
    }

    private static HashMap<String, String> buildTaskParams(VoiceTask task) {
        HashMap<String, String> header = new HashMap<>();
        header.put("deviceBrand", Build.BRAND);
        header.put("text", task.text);
        header.put("priority", String.valueOf(task.priority));
        header.put("trace", String.valueOf(task.enqueueTime));
        // The music stream's current volume as a percentage, or -1 when no audio service is
        // available.
        header.put("musicVolume", String.valueOf(getMusicVolumePercent(com.meituan.android.singleton.b.a())));
        return header;
    }

    @Keep
    public static class VoiceTask {
        public String text;

        public int priority;

        public long enqueueTime;

        /**
         * 开始时间
         */
        public long startTime;

        public VoiceTask(VoiceMessage message) {
            this.priority = message.priority;
            // The message's enqueue time; it serves as both the duration baseline and the "trace"
            // value.
            this.enqueueTime = message.localEnqueueTime;
            this.text = message.text;
        }
    }

    /**
     * 当前音乐音量比例
     */
    public static int getMusicVolumePercent(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            int volumeMax = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int volumeCur = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Floored percentage; for example volume 7 of a maximum of 15 gives 46.67, which
            // becomes 46.
            return (int) Math.floor(volumeCur / (double) volumeMax * 100);
        } else {
            return -1;
        }
    }
}
