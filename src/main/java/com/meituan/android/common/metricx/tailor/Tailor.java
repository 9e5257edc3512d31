/*
 * Writes a heap dump through a native library that hooks the dump while it is written, then
 * uploads the resulting zip files from a dedicated directory. start() reports and clears debug
 * flags left by an earlier run, registers a remote config callback that sets mEnable, and queues
 * an upload of leftover zips. dumpHprofData() does nothing until that callback has set mEnable to
 * true. It then loads the native library, names the file, runs Debug.dumpHprofData between nOpen
 * and nClose, and queues another upload.
 */
package com.meituan.android.common.metricx.tailor;

import android.content.Context;
import android.os.Debug;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.babel.BabelLogger;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.common.metricx.MetricxEnvironment;
import com.meituan.android.common.metricx.helpers.DirHelper;
import com.meituan.android.common.metricx.utils.DirUtils;
import com.meituan.android.common.metricx.utils.MetricxLogger;
import com.meituan.metrics.MetricsRuntime;
import com.meituan.shadowsong.mss.MssUploader;
import com.meituan.shadowsong.mss.UploadCallback;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.common.utils.FileUtils;
import com.sankuai.common.utils.ProcessUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OOM侧瘦身库的 Java 实现.
 */
@Keep
public class Tailor {
    /**
     * One worker thread, so directory scans from start() and from each dump run one after another
     * in the order they were queued.
     */
    private final ExecutorService mTailorService = Jarvis.newSingleThreadExecutor("metrix_tailor");

    public static Tailor getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Stays false until the config payload carries enable true; any other valid JSON payload sets
     * it back to false, because optBoolean defaults to false.
     */
    private boolean mEnable;
    /**
     * Set to true only after a successful load; a failed load leaves it false, so the next dump
     * tries to load again.
     */
    private volatile boolean mSoLoaded;
    /**
     * Null until the first enabled dump; getHprofPath builds its result from this name.
     */
    private String mOOMHprofFileName;

    static final class InstanceHolder {
        private static final Tailor instance = new Tailor();
    }

    /**
     * 全局加载native so动态库.
     */
    private synchronized boolean ensureSoLoad() {
        if (!mSoLoaded) {
            try {
                // Recorded before loading, so the next launch's report can tell a load that
                // started but never finished (soLoad_begin true, is_soLoaded false).
                TailorDebugStorage.getInstance().record("soLoad_begin", true);
                System.loadLibrary("metricx_tailor");
                mSoLoaded = true;
            } catch (Throwable e) {
                e.printStackTrace();
                mSoLoaded = false;
            }
        }

        TailorDebugStorage.getInstance().record("is_soLoaded", mSoLoaded);
        return mSoLoaded;
    }

    /**
     * Tailor start.
     */
    public void start() {
        //记录本地存储
        TailorDebugStorage tailorDebugStorage = TailorDebugStorage.getInstance();
        Context context = MetricsRuntime.getInstance().appContext;
        // The flags read below are still the values recorded by the previous run, since they are
        // cleared only after this report.
        tailorDebugStorage.storage = CIPStorageCenter.instance(context, "tailor_debug", 2);

        // Reports only in the main process, and only when the stored isOutOfMemoryError flag is
        // true.
        if (ProcessUtils.isMainProcess(context
        ) && tailorDebugStorage.storage.getBoolean("isOutOfMemoryError", false
        )) {
            // LinkedHashMap keeps the report's keys in the order they are put.
            HashMap<String, Object> optional = new LinkedHashMap<>();

            optional.put("tailor_start", tailorDebugStorage.storage.getBoolean("tailor_start", false
            ));
            optional.put("uploadZips", tailorDebugStorage.storage.getStringSet("uploadZips", new HashSet<>()
            ));
            optional.put("tailor_dumpHprofData_enable", tailorDebugStorage.storage.getBoolean("tailor_dumpHprofData_enable", false
            ));
            optional.put("soLoad_begin", tailorDebugStorage.storage.getBoolean("soLoad_begin", false
            ));
            optional.put("is_soLoaded", tailorDebugStorage.storage.getBoolean("is_soLoaded", false
            ));
            optional.put("dumpHprofData_OpenBegin", tailorDebugStorage.storage.getBoolean("dumpHprofData_OpenBegin", false
            ));
            optional.put("dumpHprofData_OpenEnd", tailorDebugStorage.storage.getBoolean("dumpHprofData_OpenEnd", false
            ));
            optional.put("dumpHprofData_CloseBegin", tailorDebugStorage.storage.getBoolean("dumpHprofData_CloseBegin", false
            ));
            optional.put("dumpHprofData_CloseEnd", tailorDebugStorage.storage.getBoolean("dumpHprofData_CloseEnd", false
            ));
            // Defaults to the text "null", so the report always carries a hprofPath entry.
            optional.put("hprofPath", tailorDebugStorage.storage.getString("hprofPath", "null"
            ));
            BabelLogger.log(new Log.Builder("").tag("tailor_debug").generalChannelStatus(true).optional(optional).build());
            // Clearing after logging stops the same flags from being reported again on the next
            // launch.
            tailorDebugStorage.storage.clearByDefaultConfig();
        }

        TailorDebugStorage.started = true;

        Horn.register("metricx_tailor", new HornCallback() {
            @Override
            public void onChanged(boolean b, String s) {
                // A failed or empty update is ignored, and mEnable keeps its previous value.
                if (!b || TextUtils.isEmpty(s)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    mEnable = jsonObject.optBoolean("enable", false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        TailorDebugStorage.getInstance().record("tailor_start", true);
        // Picks up zips from earlier runs, such as a dump written shortly before the process died.
        uploadZips("start");
    }

    private void uploadZips(final String prefix) {
        mTailorService.execute(new Runnable() {
            @Override
            public void run() {
                File dir = tailorDir();
                // The prefix tells the two callers apart in the stored record, e.g.
                // "start_tailor_file.exists: false".
                TailorDebugStorage.getInstance().record("uploadZips", prefix + "_tailor_file.exists: " + dir.exists());
                if (!dir.exists()) {
                    return;
                }
                File[] files = dir.listFiles();
                // listFiles returns null when the path is not a directory or cannot be read.
                if (files == null) {
                    TailorDebugStorage.getInstance().record("uploadZips", prefix + "_files: null");
                    return;
                }

                for (final File file : files) {
                    // Files already renamed to .zip.bak end in ".bak", so they are skipped here.
                    if (file.getName().endsWith(".zip")) {
                        TailorDebugStorage.getInstance().record("uploadZips", prefix + "_fileName: " + file.getName());
                        MssUploader.Holder.INSTANCE.upload(file, new UploadCallback() {
                            @Override
                            public void onSuccess() {
                                //上报上传成功的 zip
                                HashMap<String, Object> optional = new HashMap<>();
                                optional.put("zip", file.getName());
                                optional.put("tailorVersion", 1);
                                BabelLogger.logImmediately(new Log.Builder("").tag("metricx_tailor_hprof").generalChannelStatus(true).optional(optional).build());

                                MetricxLogger.getLogger().log("Hprof Upload Success");
                                TailorDebugStorage.getInstance().record("uploadZips", prefix + ": " + file.getName() + " upload success");
                                // Renaming tailor_x_1_v1.zip to tailor_x_1_v1.zip.bak marks it as
                                // uploaded, so later scans skip it.
                                FileUtils.moveFile(file.getAbsolutePath(), new File(dir, file.getName().replace(".zip", ".zip.bak")).getAbsolutePath());
                            }

                            @Override
                            public void onFailure() {
                                // The zip stays in place, so a later scan tries it again.
                                TailorDebugStorage.getInstance().record("uploadZips", prefix + ": " + file.getName() + " upload false");
                            }
                        });
                    }
                }

            }
        });
    }

    private File tailorDir() {
        File mDump = DirUtils.getSubDir(DirHelper.Holder.INSTANCE.getRootDir(), "tailor");
        return mDump;
    }

    public synchronized void dumpHprofData() {
        TailorDebugStorage.getInstance().record("tailor_dumpHprofData_enable", mEnable);
        // The enable flag is recorded first, so the report shows whether a dump was blocked by
        // config.
        if (!mEnable) {
            return;
        }
        // nOpen and nClose exist only once the library is loaded, so this check must come before
        // them.
        if (!ensureSoLoad()) {
            return;
        }

        //tailor_标识_时间戳_v1.zip
        mOOMHprofFileName = "tailor_" + MetricxEnvironment.getInstance().getAppIdentifier() + "_" +
                System.currentTimeMillis() + "_v1.zip";
        //构筑路径
        File mDump = tailorDir();
        // Creates the directory if needed, so the dump can write its file into it.
        if (!mDump.exists()) {
            //noinspection ResultOfMethodCallIgnored
            mDump.mkdirs();
        }
        mDump = new File(mDump, mOOMHprofFileName);

        try {
            dumpHprofData(mDump.getAbsolutePath(), true);

            // The upload is queued only when the dump returns without IOException; otherwise any
            // written file waits for the scan in the next start().
            uploadZips("dumpHprofData");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the last dump name to a fixed remote base path. It does not check whether that
     * upload succeeded.
     */
    public String getHprofPath() {
        if (mOOMHprofFileName == null) {
            return null;
        }

        return "https://objects.storage.example/v1/BUCKET_ID_PLACEHOLDER/simple-perf/" + mOOMHprofFileName;
    }

    private synchronized void dumpHprofData(String fileName, boolean enabled) throws IOException {
        TailorDebugStorage.getInstance().record("dumpHprofData_OpenBegin", true);
        nOpen(fileName, enabled);
        TailorDebugStorage.getInstance().record("dumpHprofData_OpenEnd", true);
        try {
            Debug.dumpHprofData(fileName);
        } finally {
            TailorDebugStorage.getInstance().record("dumpHprofData_CloseBegin", true);
            // Runs in finally, so the native hook is closed even when Debug.dumpHprofData throws.
            nClose();
            TailorDebugStorage.getInstance().record("dumpHprofData_CloseEnd", true);
        }
    }

    /**
     * Provided by the library that ensureSoLoad loads; calling it before that load fails.
     */
    static native void nOpen(String fileName, boolean enabled);

    static native void nClose();

}
