/*
 * Wraps the Jarvis thread library for the rest of the module. init sets Jarvis up with a
 * JarvisStrategy and starts ThreadCountMonitor, and the remaining factory methods hand out Jarvis
 * executors, logging each request through NativeLogger first. runOnMainThread and isMainThread use
 * the Android main Looper directly and do not call Jarvis. The initialized flag is the only shared
 * state, and only init writes it. Like the other facades, each method defers to a registered hot
 * patch when PatchProxy reports one.
 */
package com.meituan.banma.nativecore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;

import com.meituan.banma.base.common.utils.ProcessUtils2;
import com.meituan.banma.thread.ThreadCountMonitor;
import com.meituan.banma.thread.jarvis.JarvisStrategy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.android.jarvis.m;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public class NCThreadManager {

    /**
     * Becomes true only after Jarvis.init and ThreadCountMonitor.start both return without
     * throwing in the main process; nothing here resets it.
     */
    public static boolean initialized = false;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * All the jarvis method called in jarvis, you must make sure that init jarvis correct
     * Call NCThreadManager.init first in your application
     */
    public static void init(@NonNull Context appContext) {
        if (PatchProxy.isSupport(new Object[]{appContext}, null, changeQuickRedirect, 8547467)) {
            PatchProxy.accessDispatch(new Object[]{appContext}, null, changeQuickRedirect, 8547467);
            return;
        }
        try {
            // Only the main process sets up Jarvis. Other processes return here without setting
            // initialized, so every call from them just logs and returns again.
            if(!ProcessUtils2.isMainProcess(appContext)) {
                Log.d("BM-NCThread", "不是主进程");
                return;
            }

            // A repeat call made after a successful setup in this process only logs, so Jarvis and
            // the monitor are not started a second time by sequential calls.
            if(initialized) {
                NativeLogger.info("BM-NCThread", "重复初始化");
                return;
            }

            Jarvis.init(new JarvisStrategy());

            ThreadCountMonitor.start();

            // Set last, so if either step above throws, the exception is only logged below and
            // initialized stays false, letting a later init call try again.
            initialized = true;
        } catch (Exception e) {
            NativeLogger.error("BM-NCThread", e.getLocalizedMessage());
        }

    }

    /**
     * 强制在主线程执行
     * @param runnable
     */
    public static void runOnMainThread(@NonNull Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, null, changeQuickRedirect, 13749899)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, null, changeQuickRedirect, 13749899);
            return;
        }
        // Off the main thread the runnable is only queued on the main Looper, and this method
        // returns before it runs. On the main thread it runs synchronously before returning.
        if (!isMainThread()) {
            new Handler(Looper.getMainLooper()).post(runnable);
        } else {
            runnable.run();
        }
    }

    public static boolean isMainThread() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 15693428)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 15693428);
        }
        // A thread without a Looper gets null from myLooper, so it counts as not the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static Executor getExecutor() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 11722436)) {
            return (Executor) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 11722436);
        }
        NativeLogger.info("BM-NCThread", "call obtainExecutor");
        // The note on init asks that init run in this process before any of these Jarvis calls.
        return Jarvis.obtainExecutor();
    }

    public static Executor getSerialExecutor() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 12542084)) {
            return (Executor) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 12542084);
        }
        NativeLogger.info("BM-NCThread", "call obtainSerialExecutor");
        return Jarvis.obtainSerialExecutor();
    }

    public static ExecutorService newFixedThreadPool(String threadName, int nThreads) {
        if (PatchProxy.isSupport(new Object[]{threadName, new Integer(nThreads)}, null, changeQuickRedirect, 13210045)) {
            return (ExecutorService) PatchProxy.accessDispatch(new Object[]{threadName, new Integer(nThreads)}, null, changeQuickRedirect, 13210045);
        }
        // The name and count go to Jarvis unchanged; this wrapper does not check nThreads.
        NativeLogger.info("BM-NCThread", "call newFixedThreadPool1: threadName=" + threadName + " nThreads=" + nThreads);
        return Jarvis.newFixedThreadPool(threadName, nThreads);
    }

    public static ExecutorService newCachedThreadPool(String threadName) {
        if (PatchProxy.isSupport(new Object[]{threadName}, null, changeQuickRedirect, 7386126)) {
            return (ExecutorService) PatchProxy.accessDispatch(new Object[]{threadName}, null, changeQuickRedirect, 7386126);
        }
        NativeLogger.info("BM-NCThread", "call newCachedThreadPool1: threadName=" + threadName);
        return Jarvis.newCachedThreadPool(threadName);
    }

    /**
     * Like newCachedThreadPool, but the priority argument goes through to the two-argument Jarvis
     * overload.
     */
    public static ExecutorService newCachedThreadPoolWithPriority(String threadName, m priority) {
        if (PatchProxy.isSupport(new Object[]{threadName, priority}, null, changeQuickRedirect, 13262351)) {
            return (ExecutorService) PatchProxy.accessDispatch(new Object[]{threadName, priority}, null, changeQuickRedirect, 13262351);
        }
        NativeLogger.info("BM-NCThread", "call newCachedThreadPool2: threadName=" + threadName + " priority=" + priority);
        return Jarvis.newCachedThreadPool(threadName, priority);
    }

    public static ScheduledExecutorService newSingleThreadScheduledExecutor(String threadName) {
        if (PatchProxy.isSupport(new Object[]{threadName}, null, changeQuickRedirect, 4838885)) {
            return (ScheduledExecutorService) PatchProxy.accessDispatch(new Object[]{threadName}, null, changeQuickRedirect, 4838885);
        }
        NativeLogger.info("BM-NCThread", "call newSingleThreadScheduledExecutor1: threadName=" + threadName);
        return Jarvis.newSingleThreadScheduledExecutor(threadName);
    }

    public static ScheduledExecutorService newSingleThreadScheduledExecutorWithPriority(String threadName, m threadPriority) {
        if (PatchProxy.isSupport(new Object[]{threadName, threadPriority}, null, changeQuickRedirect, 14878100)) {
            return (ScheduledExecutorService) PatchProxy.accessDispatch(new Object[]{threadName, threadPriority}, null, changeQuickRedirect, 14878100);
        }
        NativeLogger.info("BM-NCThread", "call newSingleThreadScheduledExecutor2: threadName=" + threadName + " threadPriority=" + threadPriority);
        return Jarvis.newSingleThreadScheduledExecutor(threadName, threadPriority);
    }
}
