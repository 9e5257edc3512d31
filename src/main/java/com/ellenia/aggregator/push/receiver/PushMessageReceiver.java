/*
 * Receives push broadcasts and drops every one of them when the guard check at the top holds. For
 * the pass-through message action, it forwards the non-empty "message" string extra to
 * PushManager.onPushMessage. Any other action is ignored.
 */
package com.ellenia.aggregator.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ellenia.aggregator.push.PushManager;
import com.ellenia.aggregator.utils.AppLogger;
import com.meituan.banma.launch.defend.d;
import com.meituan.metrics.i;

public class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is read before the guard so the early-return log can include it.
        String action = intent.getAction();
        // 启动安全模式，直接忽略
        if (i.a().h()) {
            d.a("PushMessageReceiver", "当前在安全模式中,忽略 action =>" + action);
            return;
        }
        if ("com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE".equals(action)) {
            String push_message = intent.getStringExtra("message");
            // Null and empty extras are both logged and dropped; only non-empty text reaches
            // PushManager.
            if (TextUtils.isEmpty(push_message)) {
                AppLogger.log("PushMessageReceiver", "push message 为空");
            } else {
                AppLogger.log("PushMessageReceiver", "push 消息体:" + push_message);
                PushManager.onPushMessage(push_message);
            }
        }
    }
}
