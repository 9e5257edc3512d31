/*
 * Counts down in seconds on the Looper of the thread that creates it. start calls onStart, then
 * posts message 12306 every intervalMillis. Each message decrements remainingSeconds and calls
 * onTick until the count reaches zero, then sets finished and calls onFinish.
 */
package com.meituan.epassport.base.extra;

import android.os.Handler;
import android.os.Message;

public class CountdownHandler extends Handler {

    public boolean finished;
    public Listener listener;
    public long intervalMillis;
    public long totalSeconds;
    public long remainingSeconds;

    public interface Listener {
        void onStart(long totalRemainingSeconds);
        void onTick(long remainingSeconds);
        void onFinish();
    }

    public CountdownHandler(Listener listener) {
        // Starts as finished so isFinished reports idle before start is called.
        finished = true;
        this.listener = listener;
        this.intervalMillis = 1000L;
        this.totalSeconds = 60L;
        remainingSeconds = 60L;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 12306) {
            --remainingSeconds;
            // With the default 60 seconds, onTick reports 59 down to 1 and the 60th message
            // triggers onFinish.
            if (remainingSeconds <= 0) {
                finished = true;
                listener.onFinish();
            } else {
                listener.onTick(remainingSeconds);
                scheduleTick();
            }
        }
    }

    public boolean isFinished() {
        return finished;
    }

    public void start() {
        finished = false;
        remainingSeconds = totalSeconds;
        listener.onStart(totalSeconds);
        scheduleTick();
    }

    public void scheduleTick() {
        sendEmptyMessageDelayed(12306, intervalMillis);
    }
}
