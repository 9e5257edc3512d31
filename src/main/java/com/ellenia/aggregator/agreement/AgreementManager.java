/*
 * Holds the process-wide consent state and installs the activity redirect that enforces it.
 * initAgreement reads the persisted flag and, when consent is missing or degradation is on, hooks
 * the instrumentation in the main process so AgreementInstrumentation chooses which activities are
 * created. acceptAgreement persists the flag and sets the static copy read by AgreementActivity
 * and AgreementInstrumentation. Errors from the hook reach handleError through
 * AgreementErrorListener and are only logged.
 */
package com.ellenia.aggregator.agreement;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.ellenia.aggregator.utils.AppLogger;
import com.meituan.banma.base.common.utils.ProcessUtils2;
import com.meituan.banma.databoard.DataBoard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.arbiter.hook.ArbiterHook;

public class AgreementManager {
    /**
     * Static copy of the persisted consent; it becomes true through initAgreement or
     * acceptAgreement and nothing here sets it back to false.
     */
    public static boolean agreementAccepted;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void initAgreement(Application application) {
        Object[] args = {application};
        ChangeQuickRedirect redirect = AgreementManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 7012438)) {
            PatchProxy.accessDispatch(args, null, redirect, 7012438);
            return;
        }
        // With a default of false, a missing key counts as no consent.
        if (DataBoard.getInstance().getBoolean("sp_agreement_has_affirmed", false)) {
            agreementAccepted = true;
        }
        // The hook exists only to redirect or swap activities, so with consent given and no
        // degradation it is not installed at all.
        if (!agreementAccepted || AgreementInstrumentation.launchPageDegraded) {
            if (ProcessUtils2.isMainProcess(application)) {
                try {
                    ArbiterHook.injectInstrumentationHook(application);
                    ArbiterHook.addMTInstrumentation(new AgreementInstrumentation());
                    ArbiterHook.setDebug(false);
                    ArbiterHook.setOnErrorListener(AgreementErrorListener.INSTANCE);
                } catch (Exception e) {
                    AppLogger.logException("AgreementManager", e);
                }
            }
        }
    }

    /**
     * Only the throwable is logged; the context, name and extras are ignored.
     */
    private static void logError(Context context, final String packageName, Throwable throwable, Bundle extras) {
        Object[] args = {context, packageName, throwable, extras};
        ChangeQuickRedirect redirect = AgreementManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 10929966)) {
            PatchProxy.accessDispatch(args, null, redirect, 10929966);
            return;
        }
        AppLogger.logError("AgreementManager", throwable);
    }

    public static void acceptAgreement() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = AgreementManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 3431231)) {
            PatchProxy.accessDispatch(args, null, redirect, 3431231);
            return;
        }
        // The stored value keeps consent across process restarts, while the static field makes it
        // visible at once in this process.
        DataBoard.getInstance().putLocal("sp_agreement_has_affirmed", true);
        agreementAccepted = true;
    }

    /**
     * The class name reported by the hook arrives here as packageName.
     */
    public static void handleError(Context context, String packageName, Throwable error, Bundle bundle) {
        logError(context, packageName, error, bundle);
    }
}
