/*
 * Tracks the phone call state and fans changes out to registered listeners. The first successful
 * addListener, unless the callMonitor switch reads 1.0, registers the shared instance for
 * PHONE_STATE broadcasts on the application context. Each broadcast triggers checkCallState, which
 * asks TelephonyManager for the current state. Listeners are notified only when that state differs
 * from the stored callState, using 3 for idle and the TelephonyManager constants 1 and 2 for
 * ringing and off hook.
 */
package com.ellenia.aggregator.tts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.ellenia.aggregator.app.AppState;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class PhoneStatusManager extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared instance that getInstance returns; it is also the object registered as the receiver.
     */
    public static final PhoneStatusManager INSTANCE = new PhoneStatusManager();

    /**
     * Listeners are never removed here, and a listener added twice is called twice per change.
     */
    public List<PhoneStateListener> listeners;
    /**
     * Set only after registerReceiver succeeds, so a failed registration is tried again on the
     * next addListener.
     */
    public boolean registered;

    // 空闲状态记为3，响铃为1，通话中为2
    public int callState;

    public PhoneStatusManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3086544)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3086544);
            return;
        }
        this.listeners = new ArrayList<>();
        this.registered = false;
        // Starting at idle means an idle broadcast right after registration notifies nobody.
        this.callState = 3;
    }

    public static PhoneStatusManager getInstance() {
        return INSTANCE;
    }

    public interface PhoneStateListener {
        void onCallStateChanged(int i);
    }


    public void addListener(PhoneStateListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 11406111)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 11406111);
            return;
        }
        //降级
        if (com.meituan.banma.databoard.DataBoard.getInstance().getDouble("callMonitor", 0.0) == 1.0) {
            com.meituan.banma.base.common.log.Logger.info("QY-PhoneStatusManager", "已降级");
            return;
        }
        this.listeners.add(listener);

        if (!this.registered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.PHONE_STATE");
            // Priority 1000 places this receiver early among the receivers of an ordered
            // broadcast.
            filter.setPriority(1000);
            try {
                // The application context is used so the registration is not tied to the caller's
                // lifetime.
                AppState.getAppContext().registerReceiver(this, filter);
                this.registered = true;
            } catch (Exception e) {
                com.meituan.banma.base.common.log.Logger.error("QY-PhoneStatusManager", "registerPhoneReceiver error:" + Log.getStackTraceString(e));
            }
        }
    }

    private void notifyListeners(int i) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, 9588583)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, 9588583);
            return;
        }
        for (PhoneStateListener listener : this.listeners) {
            listener.onCallStateChanged(i);
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, 13506560)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, 13506560);
            return;
        }
        String action = intent.getAction();
        if ("android.intent.action.PHONE_STATE".equals(action)) {
            checkCallState();
        }
    }


    /**
     * 检查当前通话状态
     */
    public void checkCallState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 823095)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 823095);
            return;
        }
        // The state comes from TelephonyManager, not from the broadcast's extras; a null
        // TelephonyManager skips the check with only a log.
        TelephonyManager tm = (TelephonyManager) AppState.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            com.meituan.banma.base.common.log.Logger.error("QY-PhoneStatusManager", "TelephonyManager is null");
            return;
        }
        switch (tm.getCallState()) {
            case TelephonyManager.CALL_STATE_IDLE:
                com.meituan.banma.base.common.log.Logger.info("QY-PhoneStatusManager", "phone status: idle");
                // Idle is stored as 3, not as CALL_STATE_IDLE. Example: broadcasts for ringing,
                // ringing, off hook, idle notify 1, 2 and 3; the repeated ringing notifies
                // nothing.
                if (this.callState != 3) {
                    this.callState = 3;
                    notifyListeners(3);
                }
                return;
            case TelephonyManager.CALL_STATE_RINGING:
                com.meituan.banma.base.common.log.Logger.info("QY-PhoneStatusManager", "phone status: ringing");
                if (this.callState != TelephonyManager.CALL_STATE_RINGING) {
                    this.callState = TelephonyManager.CALL_STATE_RINGING;
                    notifyListeners(TelephonyManager.CALL_STATE_RINGING);
                    return;
                }
                return;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                com.meituan.banma.base.common.log.Logger.info("QY-PhoneStatusManager", "phone status: off hook");
                if (this.callState != TelephonyManager.CALL_STATE_OFFHOOK) {
                    this.callState = TelephonyManager.CALL_STATE_OFFHOOK;
                    notifyListeners(TelephonyManager.CALL_STATE_OFFHOOK);
                }
                return;
            // Any other state value leaves callState unchanged and notifies nobody.
            default:
                return;
        }
    }
}
