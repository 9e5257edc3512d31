/*
 * Keeps the latest push connection status from status broadcasts in a static field that getStatus
 * exposes. Status 2 is logged as connected, and 3 or 4 as disconnected.
 */
package com.ellenia.aggregator.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ellenia.aggregator.utils.AppLogger;

public class PushStatusReceiver extends BroadcastReceiver {
    /**
     * Stays -1 until the first status broadcast arrives.
     */
    public static int status = -1; //push 连接状态

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.dianping.dpmtpush.RECEIVE_STATUS".equals(intent.getAction())) {
            //2已连接, 3和4视为断开
            int status = intent.getIntExtra("status", -1);
            AppLogger.log("PushStatusReceiver", "onReceive, status=" + status);
            if (status == 3 || status == 4) {
                AppLogger.log("PushStatusReceiver", "push socket disconnected");
            } else if (status == 2) {
                AppLogger.log("PushStatusReceiver", "push socket connected");

            }
            // The class name is needed because the local variable shadows the field. Every value
            // is stored, including ones the checks above do not recognize.
            PushStatusReceiver.status = status;
        }
    }

    public static int getStatus() {
        return status;
    }
}
