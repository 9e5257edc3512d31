/*
 * Starts monitoring when a configuration broadcast addressed to this process arrives. register
 * subscribes a new receiver, on the application context, to an action made of the process name
 * from MonitorConfig followed by ACTION_SUFFIX. onReceive accepts only that action when it carries
 * a "monitorConfig" extra, then starts MonitorManager if the switch is enabled and the manager is
 * not yet running.
 */
package com.meituan.banma.monitor;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.meituan.banma.monitor.bean.BanmaMonitorConfigs;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MonitorConfigChangeReceiver extends BroadcastReceiver {
    public static final String ACTION_SUFFIX = "MonitorConfigChangeReceiver";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void register(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = MonitorConfigChangeReceiver.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1274466)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1274466);
            return;
        }
        // Each call registers another receiver, so repeated calls make onReceive run once per
        // registration; start is still called only while isStarted returns false.
        MonitorConfigChangeReceiver monitorConfigChangeReceiver = new MonitorConfigChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        StringBuilder sb = new StringBuilder();
        sb.append(MonitorConfig.getInstance().getProcessName());
        // For process name "main", the action becomes "mainMonitorConfigChangeReceiver".
        sb.append(ACTION_SUFFIX);
        intentFilter.addAction(sb.toString());
        // Registering on the application context ties the receiver to the process rather than to
        // the component passed in.
        context.getApplicationContext().registerReceiver(monitorConfigChangeReceiver, intentFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Object[] objArr = {context, intent};
        ChangeQuickRedirect changeQuickRedirect = MonitorConfigChangeReceiver.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12302797)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12302797);
            return;
        }
        if (intent != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(MonitorConfig.getInstance().getProcessName());
            sb.append(ACTION_SUFFIX);
            // The extra is only checked for presence as a BanmaMonitorConfigs; its contents are
            // not read here.
            if (sb.toString().equals(intent.getAction()) && ((BanmaMonitorConfigs) intent.getSerializableExtra("monitorConfig")) != null) {
                if (MonitorSwitch.isEnabled() && !MonitorManager.getInstance().isStarted()) {
                    MonitorManager.getInstance().start((Application) context.getApplicationContext());
                }
            }
        }
    }
}
