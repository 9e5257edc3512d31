/*
 * A process-wide singleton that deletes JS bundle directories named in a config list, off the
 * calling thread. scheduleClean checks the feature switch and the cleanScheduled flag, then queues
 * one task on a low-priority background executor, but only in the main process. That task resolves
 * each name under the BundleManager bundle directory and deletes it if it stays inside that
 * directory. For each deletion it drops the entry from packageInfos and JsDirUtils and reports the
 * removal. Deletion stops once the configured maximum count is reached.
 */
package com.meituan.android.common.aidata.cachemanager;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.aidata.AIData;
import com.meituan.android.common.aidata.ai.bundle.BundleManager;
import com.meituan.android.common.aidata.config.ConfigManager;
import com.meituan.android.common.aidata.monitor.MonitorManager;
import com.meituan.android.common.aidata.utils.FileUtils2;
import com.meituan.android.common.aidata.utils.JsDirUtils;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.android.jarvis.m;
import com.sankuai.common.utils.ProcessUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsPackageCache {

    /**
     * A single shared thread, so queued cleanups never run at the same time as each other.
     */
    public static final ScheduledExecutorService cleanExecutor = Jarvis.newSingleThreadScheduledExecutor("aidata-cleancache", m.PRIORITY_LOW);

    /**
     * This flag is set even in non-main processes, so after the first call no later call schedules
     * a cleanup there.
     */
    public boolean cleanScheduled = false;
    /**
     * Only written when the deletion limit is hit; otherwise it keeps its previous value.
     */
    public int cleanedCount = 0;

    /**
     * Keyed by directory name. An entry is removed when its directory is deleted, and the removed
     * bean is reported through MonitorManager.
     */
    public Map<String, JsPackckageInfoBean> packageInfos;

    public static class InstanceHolder {
        public static JsPackageCache INSTANCE = new JsPackageCache();
    }

    public static JsPackageCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private JsPackageCache() {
        packageInfos = new ConcurrentHashMap<>();
    }

    public void scheduleClean(Context context, JSONObject config) {
        if (context == null) {
            return;
        }
        if (!ConfigManager.getInstance().isRecordJSDirectoryEnable()) {
            return;
        }
        if (cleanScheduled) {
            return;
        }
        synchronized (JsPackageCache.class) {
            if (ProcessUtils.isMainProcess(context)) {
                cleanExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (null != config) {
                                // A null config, or a config without a "list" array, gives no
                                // deletions because deleteStalePackages returns on a null array.
                                deleteStalePackages(config.optJSONArray("list"));
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            cleanScheduled = true;
        }
    }


    /**
     * 删除配置中列出的JS包目录
     */
    private void deleteStalePackages(JSONArray list) {

        if (null == list || list.length() <= 0)
            return;

        int count = 0;

        for (int i = 0; i < list.length(); i++) {

            // Each entry has its own try, so a non-String element or a failed delete skips only
            // that entry.
            try {

                String dirName = (String) list.get(i);

                boolean deleted = false;

                if (!TextUtils.isEmpty(dirName)) {

                    // The "." child canonicalizes to the bundle directory itself and serves as the
                    // containment base.
                    File bundleDir = new File(BundleManager.getInstance().getBundleDir(), ".");
                    File aiVersionFile = new File(BundleManager.getInstance().getBundleDir(), dirName);
                    // Rejects names such as "../x" or "." that resolve outside the bundle
                    // directory or onto the directory itself.
                    if (isInsideDir(bundleDir, aiVersionFile)
                            && aiVersionFile.exists() && aiVersionFile.isDirectory()) {
                        if (FileUtils2.deleteDir(aiVersionFile)) {
                            deleted = true;
                        }
                    }
                }

                if (deleted) {
                    count++;
                    JsPackckageInfoBean info = packageInfos.remove(dirName);
                    JsDirUtils.removeJsDir(AIData.getContext(), dirName);
                    if (info != null) {
                        MonitorManager.getInstance().report("deleteJsDir", info.toJSONOjbect());
                    }
                }

                // Only successful deletions count toward the limit, but the check runs after every
                // entry. With a maximum of 0, the loop ends after the first entry even if nothing
                // was deleted.
                if (count >= ConfigManager.getInstance().getJsDirMaxSize()) {
                    this.cleanedCount = count;
                    break;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Compares canonical paths, so ".." and symbolic links are resolved first. The trailing
     * separator stops a sibling such as "bundle2" from matching "bundle" and also excludes the
     * base itself. An IOException from getCanonicalPath reaches the caller's per-entry catch.
     */
    private static boolean isInsideDir(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.startsWith(prefix);
    }

    public void recordUsage(String pkgName, int version, long usageTime, boolean isUpdate) {


    }

}
