/*
 * Wraps the Logan network log in one shared instance that queues entries written before setup and
 * writes later ones straight to Logan. Before init, log posts a LoganLogTask to MainThreadBus with
 * the call time, and when that task runs, appendPending adds a timestamped line to the pendingLog
 * buffer. init configures Logan, sets initialized, writes the whole buffer as a single entry
 * tagged "LoganModel" and then clears it. Upload status callbacks arrive through
 * LoganUploadListener and, like the Horn configuration, are written to NativeLogger rather than to
 * Logan.
 */
package com.meituan.banma.log.logan;

import android.content.Context;

import com.dianping.networklog.Logan;
import com.meituan.banma.base.common.MainThreadBus;
import com.meituan.banma.base.common.utils.DebugUtil;
import com.meituan.banma.base.common.utils.TimeFormatter;
import com.meituan.banma.nativecore.NCAppInfo;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dianping.com.nvlinker.NVLinker;
import dianping.com.nvlinker.stub.IHorn;

/**
 * Logan日志封装类
 */
public class LoganLogger {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static LoganLogger instance = new LoganLogger();
    /**
     * Set only at the end of init; log checks it to choose between queuing and writing.
     */
    public boolean initialized;
    /**
     * The level passed to Logan.w for every entry: 3 by default, replaced in init when the app id
     * is 16 or 17.
     */
    public int logLevel;
    /**
     * Null until the first pre-init log call creates it with a header line; init flushes it and
     * sets it back to null.
     */
    public StringBuilder pendingLog;

    public static LoganLogger getInstance() {
        return instance;
    }

    public LoganLogger() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LoganLogger.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15012591)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15012591);
            return;
        }
        this.initialized = false;
        this.logLevel = 3;
    }

    public void init(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = LoganLogger.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9096713)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9096713);
            return;
        }
        // Supplies the union id and city id to Logan by asking NCAppInfo on each call rather than
        // caching the values.
        NVLinker.ILikner ilikner = new NVLinker.ILikner() {
            @Override
            public String getUnionID() {
                return NCAppInfo.getUuid();
            }

            @Override
            public String getCityID() {
                return NCAppInfo.getCityId();
            }
        };
        Logan.init(context, NCAppInfo.getAppId(), NCAppInfo.getVersionName(), NCAppInfo.getChannelId(), ilikner);
        // Debug and beta modes are switched on only when DebugUtil reports a debug build.
        if (DebugUtil.isDebug(context)) {
            Logan.setDebug(true);
            Logan.setBeta(true);
        }
        logHornConfig();
        Logan.setOnLisenterUploadLogStatus(LoganUploadListener.INSTANCE);
        if (NCAppInfo.getAppId() == 16 || NCAppInfo.getAppId() == 17) {
            this.logLevel = 58;
        }
        // initialized must be set before the flush below, so that the log call writes the buffer
        // to Logan instead of queuing it again.
        this.initialized = true;
        if (this.pendingLog != null) {
            this.pendingLog.append("\n--------初始化完成--------");
            log("LoganModel", this.pendingLog.toString());
            this.pendingLog = null;
        }
    }

    public void log(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect = LoganLogger.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12062816)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12062816);
        } else if (!this.initialized) {
            if (this.pendingLog == null) {
                // The buffer is created here, before the task is posted, so the task finds it when
                // it runs unless init has already flushed it.
                this.pendingLog = new StringBuilder().append("--------初始化前--------");
            }
            // The timestamp is taken now, so a buffered line shows when log was called, not when
            // the task ran.
            MainThreadBus.getInstance().post(new LoganLogTask(this, System.currentTimeMillis(), str, str2));
        } else {
            // The arguments are the message, the level, and the tag wrapped in a one-element tag
            // array.
            Logan.w(str2, this.logLevel, new String[]{str});
        }
    }

    private void appendPending(long j, String str, String str2) {
        Object[] objArr = {new Long(j), str, str2};
        ChangeQuickRedirect changeQuickRedirect = LoganLogger.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 501038)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 501038);
        } else if (this.pendingLog != null) {
            // For tag "Order" and message "arrived" this adds a new line reading "<formatted time>
            // [Order] arrived".
            this.pendingLog.append("\n").append(TimeFormatter.format(j)).append(" [").append(str).append("] ").append(str2);
        } else if (this.initialized) {
            log(str, str2);
        }
    }

    private static void logUploadStatus(String str, int i) {
        Object[] objArr = {str, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = LoganLogger.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6484383)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6484383);
            return;
        }
        // For status "ok" and code 200 this produces "onLisentenerUploadLogStatus clogan > cmd:
        // upload -> ok | code : 200", which goes to NativeLogger, not to Logan.
        StringBuilder sb = new StringBuilder();
        sb.append("onLisentenerUploadLogStatus clogan > cmd: upload -> ");
        sb.append(str);
        sb.append(" | code : ");
        sb.append(i);
        NativeLogger.log("LoganModel", sb.toString());
    }

    private void logHornConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LoganLogger.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11814326)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11814326);
            return;
        }
        // Skipped when NVLinker has no Horn; otherwise the cached "logan" entry is logged as it
        // was received.
        IHorn horn = NVLinker.getHorn();
        if (horn != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("NVLinker Horn配置：");
            sb.append(horn.accessCache("logan"));
            NativeLogger.log("LoganModel", sb.toString());
        }
    }

    /**
     * Static bridge that lets LoganLogTask reach the private instance method.
     */
    public static void appendPending(LoganLogger loganLogger, long j, String str, String str2) {
        loganLogger.appendPending(j, str, str2);
    }

    /**
     * Static bridge from LoganUploadListener to the private logUploadStatus.
     */
    public static void reportUploadStatus(String str, int i) {
        logUploadStatus(str, i);
    }
}
