/*
 * Relays data-board changes between the processes of one app through an in-app broadcast. init
 * stores the application context and the listener in static fields that all instances share, then
 * registers the static receiver. broadcastChange sends the sender's process name, the key, the
 * value's simple class name and the changed flag. The receiver drops intents from its own process
 * and passes the rest to the listener, so each process hears only the changes made in other
 * processes.
 */
package com.meituan.banma.databoard.crossprocess;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.meituan.banma.base.common.utils.ProcessUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CrossProcessBoardImpl implements CrossProcessBoard {

    public static Context appContext;

    public static DataChangeListener listener;

    public static DataChangeListener getListener() {
        return listener;
    }

    /**
     * Registered only by init, and does nothing while the listener is null.
     */
    public static BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getListener() != null) {
                // Broadcasts sent by this process itself are ignored
                String key = intent.getStringExtra("databoard_broadcast_process");
                // An intent with no process extra skips this check and still reaches the listener.
                if (key != null && key.equals(ProcessUtils2.getProcessName())) {
                    return;
                }
                key = intent.getStringExtra("databoard_broadcast_key");
                String type = intent.getStringExtra("databoard_broadcast_type");
                boolean changed = intent.getBooleanExtra("databoard_broadcast_changed", false);
                getListener().onDataChanged(key, type, changed);
            }
        }
    };

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context, DataChangeListener dataChangeListener) {
        // When PatchProxy reports a replacement for this method through changeQuickRedirect, the
        // call goes there and the body is skipped; each method below opens with the same guard.
        if (PatchProxy.isSupport(new Object[]{context, dataChangeListener}, this, changeQuickRedirect, 16309549)) {
            PatchProxy.accessDispatch(new Object[]{context, dataChangeListener}, this, changeQuickRedirect, 16309549);
            return;
        }
        // Must be set before registerReceiver, which registers on this field rather than on its
        // argument.
        appContext = context.getApplicationContext();
        listener = dataChangeListener;
        registerReceiver(appContext);
    }

    private void registerReceiver(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 4998882)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 4998882);
            return;
        }
        IntentFilter filter = new IntentFilter("databoard_broadcast_datachange");
        // Android 13 and later require an exported flag on runtime receivers; not exported means
        // other apps cannot send to this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            appContext.registerReceiver(receiver, filter);
        }
    }

    @Override
    public void broadcastChange(String key, Object value, boolean changed) {
        if (PatchProxy.isSupport(new Object[]{key, value, new Byte(changed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 9855342)) {
            PatchProxy.accessDispatch(new Object[]{key, value, new Byte(changed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 9855342);
            return;
        }
        Intent intent = new Intent("databoard_broadcast_datachange");
        // Addresses only this app's package, which matches the unexported receiver.
        intent.setPackage(appContext.getPackageName());
        intent.putExtra("databoard_broadcast_process", ProcessUtils2.getProcessName());
        intent.putExtra("databoard_broadcast_key", key);
        // value must be non-null; an Integer, for example, is sent with the type "Integer".
        intent.putExtra("databoard_broadcast_type", value.getClass().getSimpleName());
        intent.putExtra("databoard_broadcast_changed", changed);
        appContext.sendBroadcast(intent);
    }
}
