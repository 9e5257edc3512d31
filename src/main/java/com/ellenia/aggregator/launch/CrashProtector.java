/*
 * Replaces the default uncaught-exception handler with ProtectingHandler, which tries to keep a
 * crashing Looper thread running instead of letting the app die. A crash is kept alive in two
 * cases: the foldable-screen display error when client config enables it, or any crash
 * CrashHandlerMatcher matches. Both cases need a Looper on the crashing thread. Kept crashes are
 * reported and handled, and the thread re-enters Looper.loop inside protectCurrentThread; other
 * crashes, and any failure while deciding, go to the handler that was installed before.
 */
package com.ellenia.aggregator.launch;

import android.app.Activity;
import android.os.Build;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ellenia.aggregator.config.ConfigModel;
import com.ellenia.aggregator.fixcrash.CrashHandlerBean;
import com.ellenia.aggregator.fixcrash.CrashHandlerMatcher;
import com.ellenia.aggregator.mmp.MmpRouter;
import com.ellenia.aggregator.utils.ToastUtils;
import com.meituan.banma.csi.CsiStateFacade;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.banma.nativecore.ReportHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

/**
 * 系统异常保护，如果报异常，不重启app，保证业务尽量可用；
 */

public class CrashProtector {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void installCrashProtection() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 7945046)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 7945046);
            return;
        }
        // The handler in place at install time becomes the fallback, so crashes this class does
        // not keep alive still reach it.
        Thread.UncaughtExceptionHandler oldUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new ProtectingHandler(oldUncaughtExceptionHandler));
    }

    public static class ProtectingHandler implements Thread.UncaughtExceptionHandler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * This may be null when no default handler existed, so each use checks for null first.
         */
        public Thread.UncaughtExceptionHandler fallbackHandler;

        public ProtectingHandler(Thread.UncaughtExceptionHandler handler) {
            if (PatchProxy.isSupport(new Object[]{handler}, this, changeQuickRedirect, 14925805)) {
                PatchProxy.accessDispatch(new Object[]{handler}, this, changeQuickRedirect, 14925805);
                return;
            }
            fallbackHandler = handler;
        }

        @Override
        public void uncaughtException(@NonNull Thread thread, @NonNull Throwable throwable) {
            if (PatchProxy.isSupport(new Object[]{thread, throwable}, this, changeQuickRedirect, 2430748)) {
                PatchProxy.accessDispatch(new Object[]{thread, throwable}, this, changeQuickRedirect, 2430748);
                return;
            }
            try {
                // The empty defaults keep the logging and the contains check below working when
                // the thread or throwable is null.
                String threadName = "";
                if (thread != null) {
                    threadName = thread.getName();
                }

                String exception = "";
                if (throwable != null) {
                    // Throwable.toString gives the class name, a colon and the message, which is
                    // the form the fold check below matches against.
                    exception = throwable.toString();
                }
                NativeLogger.info("CrashProtectHandler", "uncaughtException" + " threadName:" + threadName + " ,msg:" + exception);

                // 可折叠屏幕场景获取display异常，保持线程存活
                if (exception.contains("java.lang.UnsupportedOperationException: Tried to obtain display from a Context not associated with one") && Looper.myLooper() != null && ConfigModel.getInstance().getClientConfig().keepThreadAliveWhenFoldGetDisplayCrash == 1) {
                    // This is reached only when the message matches, the thread has a Looper and
                    // keepThreadAliveWhenFoldGetDisplayCrash is 1; the page is closed before the
                    // thread resumes its loop.
                    reportException("protectFoldCrash", throwable);
                    recoverCurrentPage();
                    protectCurrentThread(fallbackHandler);
                    // protectCurrentThread returns only after it has passed a crash to the
                    // fallback handler, so this return is reached only once that loop ends.
                    return;
                }

                // 当前的throwable是否在崩溃处理名单内
                CrashHandlerBean crashHandlerBean = CrashHandlerMatcher.findMatchingHandler(thread, throwable);
                // Without a Looper the thread has no message loop to resume, so a matched crash on
                // such a thread still goes to the fallback.
                if (crashHandlerBean != null && Looper.myLooper() != null) {
                    NativeLogger.info("CrashProtectHandler", "uncaughtException" + " find handler:" + crashHandlerBean);
                    reportException("protectCrash", throwable);
                    // Unlike the fold case, the current page is left open here; the crash goes to
                    // CrashHandlerMatcher.handleCrash with its matched bean before the loop
                    // resumes.
                    CrashHandlerMatcher.handleCrash(crashHandlerBean, throwable);
                    protectCurrentThread(fallbackHandler);
                } else {
                    if (fallbackHandler != null) {
                        fallbackHandler.uncaughtException(thread, throwable);
                    }
                }
            } catch (Throwable t) {
                // If deciding or handling fails, the original crash still goes to the fallback so
                // it is not swallowed.
                NativeLogger.error("CrashProtectHandler", "handle uncaughtException error:" + Log.getStackTraceString(t));
                if (fallbackHandler != null) {
                    fallbackHandler.uncaughtException(thread, throwable);
                }
            }
        }
    }

    private static void reportException(String reason, Throwable e) {

        if (PatchProxy.isSupport(new Object[]{reason, e}, null, changeQuickRedirect, 8006470)) {
            PatchProxy.accessDispatch(new Object[]{reason, e}, null, changeQuickRedirect, 8006470);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("exception", Log.getStackTraceString(e));
        params.put("deviceModel", Build.MODEL);
        params.put("deviceBrand", Build.BRAND);

        // The reason string, protectFoldCrash or protectCrash, becomes the report name, with the
        // stack trace and the device model and brand as parameters.
        ReportHelper.report(reason, params, null, 1.0F);
    }

    /**
     * 当前页面发生异常，页面关闭，跳转到首页
     */
    private static void recoverCurrentPage() {

        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 4344565)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 4344565);
            return;
        }
        // The activity is read from CsiStateFacade; when there is none, nothing is finished or
        // reopened.
        Activity activity = CsiStateFacade.getCurActivity();
        if (activity != null) {
            activity.finish();
            NativeLogger.info("CrashProtectHandler", "当前页面" + activity + "发生异常，页面关闭");

            // 当前应用处于前台的时候，重新打开首页
            if (CsiStateFacade.isForeground()) {
                // The activity just finished is still passed as the starting context for the
                // route.
                MmpRouter.routeAfterLogin(activity, true, true);
                ToastUtils.showShortToast("当前页面异常，已为您重新打开");
                NativeLogger.info("CrashProtectHandler", "重新打开首页");
            }
        }
    }

    /**
     * 当前线程发生异常，不退出线程，线程继续存活
     */
    private static void protectCurrentThread(Thread.UncaughtExceptionHandler fallbackHandler) {

        if (PatchProxy.isSupport(new Object[]{fallbackHandler}, null, changeQuickRedirect, 5223875)) {
            PatchProxy.accessDispatch(new Object[]{fallbackHandler}, null, changeQuickRedirect, 5223875);
            return;
        }
        NativeLogger.info("CrashProtectHandler", "protectCurrentThread, thread:" + Thread.currentThread().getName());

        // Looper.loop is called again on the thread whose loop just threw, so its queued messages
        // keep being handled; each further crash is caught below and decides whether the loop goes
        // round again.
        for (; ; ) {
            try {
                Looper.loop();
            } catch (Throwable throwable) {
                NativeLogger.info("CrashProtectHandler", "protectCurrentThread throw exception:" + throwable.toString());
                // Later crashes are matched the same way, but without the fold check, page
                // recovery or a report.
                CrashHandlerBean crashHandlerBean = CrashHandlerMatcher.findMatchingHandler(Thread.currentThread(), throwable);
                if (crashHandlerBean != null) {
                    NativeLogger.info("CrashProtectHandler", "protectCurrentThread" + " find handler:" + crashHandlerBean);
                    CrashHandlerMatcher.handleCrash(crashHandlerBean, throwable);
                    // A handled crash continues this loop, which re-enters the message loop.
                    continue;
                } else if (fallbackHandler != null) {
                    NativeLogger.info("CrashProtectHandler", "protectCurrentThread execute uncaughtException");
                    // An unmatched crash with a fallback ends protection, since the fallback gets
                    // it and the loop is left; with no fallback, the for loop goes round and calls
                    // Looper.loop again.
                    fallbackHandler.uncaughtException(Thread.currentThread(), throwable);
                    break;
                }
            }
        }
    }
}
