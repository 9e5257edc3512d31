/*
 * On the token-change broadcast, fetches the current push token and stores it in AppInfo. When a
 * user id and a login token are both present, it reports the token through PushManager. Otherwise
 * it records a failed report through PushMonitor. The guard check at the top drops every broadcast
 * while it holds.
 */
package com.ellenia.aggregator.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.monitor.PushMonitor;
import com.ellenia.aggregator.push.PushManager;
import com.ellenia.aggregator.utils.AppLogger;
import com.dianping.base.push.pushservice.g;
import com.meituan.banma.launch.defend.d;
import com.meituan.metrics.i;

public class PushTokenReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // 启动安全模式，直接忽略
        if (i.a().h()) {
            d.a("PushTokenReceiver", "当前在安全模式中,忽略 action =>" + action);
            return;
        }
        if ("com.dianping.dpmtpush.RECEIVE_TOKEN".equals(action)) {
            String token = g.e(context);
            AppLogger.log("PushTokenReceiver", "push token变更:" + token);
            // The token is stored before the login check, so it is kept even when it cannot be
            // reported yet.
            AppInfo.setPushToken(token);

            // Both the user id and the login token must be non-empty. If either is missing, the
            // token goes to PushMonitor with success false and a not-logged-in reason.
            if (!TextUtils.isEmpty(AppInfo.getUserId())
                    && !TextUtils.isEmpty(AppInfo.getToken())) {
                PushManager.reportPushToken(token, "PushTokenReceiver");
            } else {
                PushMonitor.reportPushToken(token, false, "PushTokenReceiver", "用户未登录");
            }
        }
    }
}
