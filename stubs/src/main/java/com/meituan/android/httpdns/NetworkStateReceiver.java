/*
 * Stand-in for the HTTP DNS SDK's network-change receiver; the app decides whether it may be registered.
 */
package com.meituan.android.httpdns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
