/*
 * Base activity over HeraActivity that turns the first page render into deferred startup work. On
 * the first onPageFirstRender it sets firstRenderDone and posts a BaseMmpActivityRunnable to the
 * main handler. runDelayedInit calls the onMmpPageRender hook and, unless the launch page is
 * degraded, schedules BaseMmpStaticRunnable after a configured delay. initDelayLoad runs the
 * DELAY_LOAD boot timing, and triggerDelayedInit and startDelayLoad are static wrappers over these
 * private steps. Each method first offers the call to PatchProxy and skips its body when that call
 * is taken.
 */
package com.ellenia.aggregator.activity;

import android.os.Bundle;

import com.ellenia.aggregator.agreement.AgreementInstrumentation;
import com.ellenia.aggregator.config.ConfigModel;
import com.ellenia.aggregator.utils.SystemUtils;
import com.meituan.banma.launch.boot.BootTiming;
import com.meituan.banma.launch.boot.BootManager;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.mmp.lib.HeraActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class BaseMmpActivity extends HeraActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile, so a write made in onPageFirstRender is visible to reads on other threads without
     * locking; nothing here ever clears it.
     */
    public volatile boolean firstRenderDone;

    public void onCreate(Bundle bundle) {
        Object[] objArr = new Object[]{bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports support for this method id, the call goes to accessDispatch and
        // the body below is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5760678)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5760678);
            return;
        }
        super.onCreate(bundle);
        // A non-null bundle means the activity is being recreated from saved state, and that case
        // is logged.
        if (bundle != null) {
            NativeLogger.log("BackToHomeMmpActivity", "页面发生重建");
        }
    }

    @Override
    public synchronized void onPageFirstRender(String pagePath, HashMap<String, Object> hashMap) {
        Object[] objArr = {pagePath, hashMap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3981190)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3981190);
            return;
        }
        super.onPageFirstRender(pagePath, hashMap);
        NativeLogger.log("BackToHomeMmpActivity", "onPageFirstRender: path=" + pagePath + " paramMap=" + hashMap);
        // The check and the set both run under this method's lock, so only the first render posts
        // the runnable; later renders only log.
        if (!this.firstRenderDone) {
            this.firstRenderDone = true;
            SystemUtils.getMainHandler().post(new BaseMmpActivityRunnable(this));
        }
    }

    private void runDelayedInit() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4747053)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4747053);
            return;
        }
        onMmpPageRender();
        // When launchPageDegraded is true, only the hook runs and the delayed task is not
        // scheduled.
        if (!AgreementInstrumentation.launchPageDegraded) {
            // The delay comes from the client config's delayTaskAdditionalDelayTime and is taken
            // as milliseconds by postDelayed.
            SystemUtils.getMainHandler().postDelayed(BaseMmpStaticRunnable.INSTANCE, ConfigModel.getInstance().getClientConfig().delayTaskAdditionalDelayTime);
        }
    }

    private static void initDelayLoad() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6163265)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6163265);
        } else {
            BootManager.runTiming(BootTiming.DELAY_LOAD);
        }
    }

    public static void triggerDelayedInit(BaseMmpActivity baseMmpActivity) {
        baseMmpActivity.runDelayedInit();
    }

    public static void startDelayLoad() {
        initDelayLoad();
    }

    /**
     * Empty hook for subclasses, called from runDelayedInit before the delayed task is scheduled.
     */
    public void onMmpPageRender() {
    }
}
