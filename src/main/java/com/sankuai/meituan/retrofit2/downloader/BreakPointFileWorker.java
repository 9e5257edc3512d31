/*
 * Manages a directory of breakpoint files and prunes the ones that have gone stale. The
 * constructor resolves the directory through CIPStorageCenter and creates it if needed, and
 * getBreakponitFile maps a name to '<name>.tmp' inside it. tryRemoveStaleFile runs
 * cleanUselessFile on a new thread. That pass deletes files not modified for more than five days,
 * but only when more than two days have passed since the last-clean time stored in
 * CIPStorageCenter. Listing and deleting hold this object's monitor, the same one the synchronized
 * getBreakponitFile takes, so no path is handed out while a sweep is deleting files.
 */
package com.sankuai.meituan.retrofit2.downloader;

import android.content.Context;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.cipstorage.StorageOption;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.retrofit2.LogUtils;

import java.io.File;

public class BreakPointFileWorker {

    public static final String BREAKPOINT_FILE = ".tmp";
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context mContext;
    public File breakPointDir;
    public LogUtils.LogListener logListener;

    public static final long TIME_DAY_MILLIS = 24 * 60 * 60 * 1000L;
    public static final long TIME_HOURS_MILLIS = 60 * 60 * 1000L;

    public static final long TEMP_FILE_CLEAN_DURATION = 2 * TIME_DAY_MILLIS;         // 两天内都不默认清空文件夹
    public static final String DOWNLOAd_LAST_CLEAN_TIME = "download_last_clean_time";
    public static final String DOWNLOAD_TEMP_FILE_DIR = "retrofit_download";

    public BreakPointFileWorker(Context context, LogUtils.LogListener logListener) {
        if (PatchProxy.isSupport(new Object[]{context, logListener}, this, changeQuickRedirect, 236382)) {
            PatchProxy.accessDispatch(new Object[]{context, logListener}, this, changeQuickRedirect, 236382);
            return ;
        }
        this.mContext = context;
        // The directory is named by DOWNLOAD_TEMP_FILE_DIR under the 'mtplatform' channel with
        // StorageOption.DOWNLOAD_DIR; if mkdirs does not create it, getBreakponitFile returns null
        // until it exists.
        breakPointDir = CIPStorageCenter.requestFilePath(mContext, "mtplatform", DOWNLOAD_TEMP_FILE_DIR, StorageOption.DOWNLOAD_DIR);
        if (!breakPointDir.exists()) {
            breakPointDir.mkdirs();
        }
        this.logListener = logListener;
    }

    /**
     * 清理长期未使用的断点文件
     */
    public void tryRemoveStaleFile() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13114776)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13114776);
            return ;
        }
        // The sweep touches disk and storage, so it runs on its own named thread and the caller
        // returns at once; any Throwable is caught and printed instead of escaping the thread.
        Thread thread = Jarvis.newThread("rt-downloader-rsf", new Runnable() {
            @Override
            public void run() {
                try {
                    log("tryRemoveStaleFile...");
                    cleanUselessFile();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * 清理长期为使用的断点文件
     */
    private void cleanUselessFile() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1823868)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1823868);
            return ;
        }
        // Nothing to clean when the directory is missing or is a plain file; the stored last-clean
        // time is then left unchanged.
        if (!breakPointDir.exists() || !breakPointDir.isDirectory()) {
            return;
        }
        long lastCleanTime = getCIPStorageCenter(mContext).getLong(DOWNLOAd_LAST_CLEAN_TIME, 0L);
        // The stored time defaults to 0, so the first sweep runs; after that, for example, a pass
        // 1 day ago means skip and one 3 days ago means proceed.
        if (System.currentTimeMillis() - lastCleanTime > TEMP_FILE_CLEAN_DURATION) {
            // Locks the same monitor as getBreakponitFile, so path lookups wait while files are
            // being deleted.
            synchronized (BreakPointFileWorker.this) {
                File[] files = breakPointDir.listFiles();
                if (files != null && files.length > 0) {
                    log("delete stale file list size: " + files.length);
                    for (File file : files) {
                        if (file != null && file.exists()) {
                            long lastModified = file.lastModified();
                            //多久没有使用的断点文件
                            long inactiveDuration = System.currentTimeMillis() - lastModified;
                            // Deletion needs more than five days without modification, e.g. a file
                            // modified 6 days ago goes and one modified 4 days ago stays; a
                            // lastModified of 0, which File returns when it cannot read the time,
                            // is never deleted.
                            if (lastModified > 0 && inactiveDuration > 5 * TIME_DAY_MILLIS) {
                                file.delete();
                                log("delete stale file: " + file.getPath());
                            }
                        }
                    }
                }
                // The time is recorded even when no file was old enough or the directory was
                // empty, which defers the next sweep by another two days.
                getCIPStorageCenter(mContext).setLong(DOWNLOAd_LAST_CLEAN_TIME, System.currentTimeMillis());
            }
        }
    }

    public synchronized File getBreakponitFile(String fileName) {
        if (PatchProxy.isSupport(new Object[]{fileName}, this, changeQuickRedirect, 14678808)) {
            return (File) PatchProxy.accessDispatch(new Object[]{fileName}, this, changeQuickRedirect, 14678808);
        }

        // Returns null when the directory is unavailable, so callers must check the result before
        // using it.
        if (breakPointDir == null || !breakPointDir.exists() || !breakPointDir.isDirectory()) {
            return null;
        }
        // The same fileName always maps to the same '.tmp' path; the file itself is not created
        // here.
        File file = new File(breakPointDir, fileName + BREAKPOINT_FILE);
        return file;

    }

    public File getBreakPointDir() {
        return breakPointDir;
    }


    /**
     * Returns the 'mtplatform' storage in which the last-clean time is kept.
     */
    private static CIPStorageCenter getCIPStorageCenter(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 10870488)) {
            return (CIPStorageCenter) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 10870488);
        }
        return CIPStorageCenter.instance(context, "mtplatform", 2);
    }

    private void log(String logStr) {
        if (PatchProxy.isSupport(new Object[]{logStr}, this, changeQuickRedirect, 2191758)) {
            PatchProxy.accessDispatch(new Object[]{logStr}, this, changeQuickRedirect, 2191758);
            return ;
        }
        // Logging is optional; with no listener the message is dropped.
        if (logListener != null) logListener.out(logStr);
    }
}
