/*
 * Cleans .dio resource files of the mgc, mmp, mrn, msc and knb frameworks under the directory
 * returned by CipsDirProvider. init reads the clean configs, builds one CleanPolicy and one
 * DioCleaner, and cleans knb at once when its strategy is 6. It then schedules the other
 * frameworks on a background thread after 15 seconds. cleanByName picks a CleanTask subclass per
 * framework; each task first renames the entries it drops to a name ending in ".delete" and
 * collects them in a list, then reportClean deletes the marked entries and reports their sizes as
 * one metric. The static baseDir and the policy held by the outer instance are shared by every
 * task.
 */
package com.meituan.android.cipstorage;

import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.meituan.android.cipstorage.utils.CipsFileUtils;
import com.meituan.android.cipstorage.utils.CipsLogger;
import com.meituan.android.cipstoragemetrics.CipsDirProvider;
import com.sankuai.android.jarvis.Jarvis;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

@RequiresApi(api = Build.VERSION_CODES.O)
public class DioCleaner {
    public Context context;
    /**
     * Set by init before any task is created and read by every task through getBaseDir; init
     * returns before creating a DioCleaner when it is null.
     */
    public static File baseDir;
    /**
     * Shared CleanPolicy; the inner task classes call getElapsedDuration and getFileDuration on it
     * through getSizeCalculator, so all tasks built from one DioCleaner compare ages with the same
     * policy.
     */
    public CleanPolicy sizeCalculator;
    public DioCleaner(Context context, CleanPolicy calculator) {
        this.context = context;
        sizeCalculator = calculator;
    }

    private CleanPolicy getSizeCalculator() {
        return sizeCalculator;
    }

    private static File getBaseDir() {
        return baseDir;
    }


    /**
     * Returns without cleaning when there are no configs, the policy is disabled or no base
     * directory is found. knb is cleaned synchronously on the calling thread, before
     * policy.prepare() runs; every other framework waits 15 * 1000 = 15000 ms and then runs on the
     * scheduled thread.
     */
    public static void init(Context context) {
        Map<String, StorageConfig.CleanConfig> configs = CipsPrefs.ConfigStore.getCleanConfigs();
        CleanPolicy policy = new CleanPolicy(context, configs);
        if (configs == null || !policy.isEnabled()) {
            return;
        }
        DioCleaner.baseDir = CipsDirProvider.getBaseDir(context);
        if (DioCleaner.baseDir == null) {
            return;
        }
        DioCleaner dioLruCleaner = new DioCleaner(context, policy);
        cleanKnb(dioLruCleaner, configs);
        MgcCacheCleaner mgcCleaner = new MgcCacheCleaner(context);
        // Order on the worker thread: prepare the policy, then mgc's dio cleaner, then
        // MgcCacheCleaner with the same mgc config, then mrn, mmp and msc, each starting only
        // after the previous one returns.
        scheduleTask(new Runnable() {
            @Override
            public void run() {
                //子线程设置低优先级减少对主线程影响
                if (Build.VERSION.SDK_INT >= 26) {
                    int oldPriority = Process.getThreadPriority(Process.myTid());
                    try {
                        // Lowered so the cleanup competes less with the main thread; the finally
                        // block restores the previous priority even if a cleaner throws.
                        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                        policy.prepare();
                        runCleaner("mgc", dioLruCleaner, configs);
                        mgcCleaner.startMgcCacheClean(configs.get("mgc"));
                        runCleaner("mrn", dioLruCleaner, configs);
                        runCleaner("mmp", dioLruCleaner, configs);
                        runCleaner("msc", dioLruCleaner, configs);
                    } finally { Process.setThreadPriority(oldPriority); }
                }
            }
        }, 15 * 1000);
    }

    private static void runCleaner(String framework, DioCleaner dioLruCleaner, Map<String, StorageConfig.CleanConfig> configs)
    {
        dioLruCleaner.cleanByName(framework, configs);
    }

    private static void cleanKnb(DioCleaner cleaner, Map<String, StorageConfig.CleanConfig> configs) {
        CIPSStrategy.DioStrategy config = CIPSStrategy.parseDioStrategy(configs.get("knb"));
        // knb runs here only with strategy 6; any other strategy or a null parse result skips it,
        // although cleanByName itself would accept knb with any strategy.
        if (config != null && config.strategy == 6) {
            cleaner.cleanByName("knb", configs);
        }
    }

    /**
     * Each call builds a new single-thread scheduled executor named DioLruTask and runs the task
     * once after delayMs milliseconds.
     */
    public static void scheduleTask(Runnable task,long delayMs){
        // 在单独的线程中延迟执行清理任务
        Jarvis.newSingleThreadScheduledExecutor("DioLruTask")
                .schedule(task,delayMs, TimeUnit.MILLISECONDS);
    }

    /**
     * Maps a framework name to its task: mgc and mmp get cleaners built from cleanDuration and the
     * white list only, so they keep the default strategy 5 and maxSize -1; mrn scans one flat
     * directory; msc and knb walk their directories recursively. A name with no parsed config, or
     * not in this list, does nothing.
     */
    private void cleanByName(String framework, Map<String, StorageConfig.CleanConfig> configs) {
        CleanTask task = null;
        CIPSStrategy.DioStrategy config = CIPSStrategy.parseDioStrategy(configs.get(framework));
        if (config != null) {
            if (TextUtils.equals(framework, "mgc")) {
                task = new MgcCleaner(config.cleanDuration, config.whiteList);
            } else if (TextUtils.equals(framework, "mmp")){
                task = new MmpCleaner(config.cleanDuration, config.whiteList);
            } else if (TextUtils.equals(framework, "mrn")) {
                task = new FlatDioCleaner(framework, config, "/files/cips/common/mrn_default/assets/mrn_dio");
            } else if (TextUtils.equals(framework, "msc")) {
                task = new RecursiveDioCleaner(framework, config, "/files/cips/common/ddload/assets/msc");
            } else if (TextUtils.equals(framework, "knb")) {
                task = new RecursiveDioCleaner(framework, config, "/files/cips/common/ddload/assets/titansx");
            }
        }
        if (task == null) {
            return;
        }
        task.clean();
    }

    private static void collectRenamed(List<String> whiteList, List<File> renamedDeleteFiles, File file)
    {
        renameIfClean(whiteList, renamedDeleteFiles, file);
    }

    private static boolean isDeleteMarked(File file) {
        return isRenamedDelete(file);
    }


    /**
     * Renames only entries that isCleanable accepts with the white list. The returned file is
     * queued even when the rename failed, because renameToDelete then hands back the unrenamed
     * file, which reportClean later skips since its name lacks the .delete marker.
     */
    private static void renameIfClean(List<String> whiteList, List<File> renamedDeleteFiles, File dir) {
        if (CipsFileUtils.isCleanable(whiteList, dir, true)) {
            File newName = renameToDelete(dir);
            renamedDeleteFiles.add(newName);
        }
    }

    /**
     * Appends ".delete" in the same parent, so assets/msc/foo becomes assets/msc/foo.delete. Null,
     * missing or failed renames return the input unchanged, so callers can tell success only from
     * the name.
     */
    private static File renameToDelete(File dirFile) {
        if (dirFile == null || !dirFile.exists()) {
            return dirFile;
        }
        File newFile = new File(dirFile.getParentFile(), dirFile.getName() + ".delete");
        if (dirFile.renameTo(newFile)) {
            CipsLogger.getInstance().log("DioCleaner", "renameFile", dirFile.getAbsolutePath());
            return newFile;
        } else {
            CipsLogger.getInstance().log("DioCleaner", "renameFile failed", dirFile.getAbsolutePath());
            return dirFile;
        }
    }

    /**
     * A marker counts only for an existing entry whose name starts or ends with .delete; missing
     * entries, such as ones already deleted, return false.
     */
    private static boolean isRenamedDelete(File needDeletedFile) {
        if (needDeletedFile == null ||!needDeletedFile.exists()) {
            return false;
        }
        String name = needDeletedFile.getName();
        return name.startsWith(".delete") || name.endsWith(".delete");
    }

    /**
     * Base for the per-framework cleaners: clean fills a list of renamed entries and passes it,
     * with the elapsed rename time, to reportClean. threshold is the age limit compared with
     * CleanPolicy durations; a threshold of 0 or less makes every subclass's clean return at once.
     */
    public abstract static class CleanTask {
        public String framework;
        /**
         * Defaults kept by the threshold-only constructor; strategy and maxSize then only appear
         * in the metric tags, because size trimming runs only in the config-based subclasses with
         * strategy 6.
         */
        public int strategy = 5;
        public long maxSize = -1;
        public int threshold;
        public List<String> whiteList;

        public CleanTask(String framework, int threshold, List<String> whiteList) {
            this.framework = framework;
            this.threshold = threshold;
            this.whiteList = whiteList;
        }

        public CleanTask(String framework, CIPSStrategy.DioStrategy config) {
            this.framework = framework;
            this.strategy = config.strategy;
            this.threshold = config.cleanDuration;
            // Megabytes to bytes in long arithmetic: maxSizeMb 50 gives 50 * 1024 * 1024 =
            // 52428800 bytes.
            this.maxSize = config.maxSizeMb * 1024L * 1024;//M换算
            this.whiteList = config.whiteList;
        }

        public abstract void clean();

        /**
         * A null or empty list sends no metric. Entries are deleted only if still marked and
         * existing, which skips failed renames and repeated entries whose first copy was already
         * removed. Only positive sizes returned by FileSizer.deleteFile are summed and put in the
         * payload as path to size.
         */
        public void reportClean(List<File> renamedDeleteFiles, long renameCost) {
            if (renamedDeleteFiles == null || renamedDeleteFiles.size() <= 0) {
                return;
            }
            long start = SystemClock.elapsedRealtime();
            JSONObject payload = new JSONObject();
            long fileSize = 0;
            for (File file : renamedDeleteFiles) {
                if (!DioCleaner.isDeleteMarked(file)) {
                    continue;
                }
                String absolute = file.getAbsolutePath();
                CipsLogger.getInstance().log("DioCleaner", "deleteRenamedFile", absolute);
                long size = FileSizer.deleteFile(file);
                if (size <= 0) {
                    continue;
                }
                fileSize += size;
                try {
                    payload.put(absolute, size);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // deleteCost covers only this deletion loop; renameCost comes from the caller and
            // covers the scan and the renames.
            long deleteCost = SystemClock.elapsedRealtime() - start;
            CipsLogger.getInstance().log("DioCleaner", "deleteRenamedFiles", renamedDeleteFiles, "cost", deleteCost);
            Map<String, Object> tags = new HashMap<>();
            tags.put("framework", this.framework);
            tags.put("lfls", CIPSStrategy.isLfls() ? "1" : "0");
            tags.put("deleteCost", deleteCost);
            tags.put("renameCost", renameCost);
            tags.put("strategy", this.strategy);
            tags.put("maxSize", this.maxSize);
            tags.put("cleanDuration", this.threshold);
            // The metric value is the total deleted bytes, so two entries of 300 and 700 bytes
            // report 1000; the JSON payload carries the sizes per path.
            CipsPrefs.reportMetric("cips.dio.clean", "", fileSize, tags, false, "m2", payload.toString());
        }

        /**
         * Orders by CleanPolicy.getFileTime ascending, so pollFirst yields the smallest time.
         * Equal times fall back to path order, which keeps distinct files with the same time from
         * being treated as duplicates and dropped by the TreeSet.
         */
        public static final Comparator<File> byTimeComparator = new Comparator() {
            public int compare(Object o1, Object o2) {
                return compareFiles((File) o1, (File) o2);
            }

            public int compareFiles(File file1, File file2) {
                long delta = CleanPolicy.getFileTime(file1) - CleanPolicy.getFileTime(file2);
                if (delta != 0) {
                    return delta < 0 ? -1 : 1;
                }
                return (file1.getPath().compareTo(file2.getPath()));
            }
        };
    }

    // 清理MGC的dio缓存
    public class MgcCleaner extends CleanTask {

        public MgcCleaner(int threshold, List<String> whiteList) {
            super("mgc", threshold, whiteList);
        }

        /**
         * Scans the game cache and capture directories by app id, then the ddload game directory.
         * An app's cache or capture entry is renamed only when renameMgcDir reports that its
         * ddload dio directory was absent, empty or fully expired.
         */
        @Override
        public void clean() {
            long start = SystemClock.elapsedRealtime();
            if (threshold <= 0 || getSizeCalculator().getElapsedDuration() < this.threshold) {
                return;
            }
            File ddloadDir = new File(getBaseDir().getAbsolutePath() + "/files/cips/common/ddload/assets/game");
            File bizMapFile = new File(getBaseDir().getAbsolutePath() + "/files/cips/common/mtplatform_mgc/assets/MtGame/gameCache");
            File captureAppDir = new File(getBaseDir().getAbsolutePath() + "/files/cips/common/mtplatform_mgc/assets/MtGame/images/capture");
            //把需要删除的放到delete队列
            List<File> renamedDeleteFiles = new ArrayList<>();
            File[] appDirs;
            Set<String> appIdSet = new HashSet<>();
            // Each gameCache entry name is taken as an app id and remembered in appIdSet, so the
            // ddload pass can find dio directories that no longer have a cache or capture entry.
            if (bizMapFile.exists() && bizMapFile.isDirectory() && (appDirs = bizMapFile.listFiles()) != null && appDirs.length > 0) {
                for (File dir : appDirs) {
                    String name = dir.getName();
                    appIdSet.add(name);
                    if (DioCleaner.isDeleteMarked(dir)) {
                        renamedDeleteFiles.add(dir);
                    } else if (renameMgcDir(name, ddloadDir, renamedDeleteFiles)) {
                        DioCleaner.collectRenamed(whiteList, renamedDeleteFiles, dir);
                    }
                }
            }

            // Same handling for capture entries. For an id present in both directories, if the
            // first call renamed its ddload directory, this second call finds mgc_<id>_<id>
            // missing and returns true.
            if (captureAppDir.exists() && captureAppDir.isDirectory() && (appDirs = captureAppDir.listFiles()) != null && appDirs.length > 0) {
                for (File dir : appDirs) {
                    String name = dir.getName();
                    appIdSet.add(name);
                    if (DioCleaner.isDeleteMarked(dir)) {
                        renamedDeleteFiles.add(dir);
                    } else if (renameMgcDir(name, ddloadDir, renamedDeleteFiles)) {
                        DioCleaner.collectRenamed(whiteList, renamedDeleteFiles, dir);
                    }
                }
            }

            // Only names of the form mgc_<id>_<id> qualify: "mgc_42_42".split("_") gives three
            // parts with equal second and third, while "mgc_42_sub" fails that test. The returned
            // flag is ignored here because no cache entry is left to rename.
            if (ddloadDir.exists() && ddloadDir.isDirectory() && (appDirs = ddloadDir.listFiles()) != null && appDirs.length > 0) {
                for (File dir : appDirs) {
                    String[] name = dir.getName().split("_");
                    if (DioCleaner.isDeleteMarked(dir)) {
                        renamedDeleteFiles.add(dir);
                    }
                    else if (name.length == 3 && TextUtils.equals(name[1], name[2]) && !appIdSet.contains(name[1])) {
                        // 该目录里存在ddload登记为mgc目录，但是在GameCache和capture里已经不存在了，尝试去重命名
                        renameMgcDir(name[1], ddloadDir, renamedDeleteFiles);
                    }
                }
            }
            long renameCost = SystemClock.elapsedRealtime() - start;
            CipsLogger.getInstance().log("MgcCleaner", "renamedDeleteFiles", renamedDeleteFiles, "cost", renameCost);
            reportClean(renamedDeleteFiles, renameCost);
        }

        // 检查ddloadDir下mgc_appId_appId目录的dio，过期的加入删除队列
        private boolean renameMgcDir(String appId, File ddloadDir, List<File> renamedDeleteFiles) {
            if (!ddloadDir.exists() || !ddloadDir.isDirectory()) {
                return true;
            }
            File mgcDir = new File(ddloadDir.getAbsolutePath() + File.separator + "mgc_" + appId + "_" + appId);
            if (!mgcDir.exists() || !mgcDir.isDirectory()) {
                CipsLogger.getInstance().log("MgcCleaner has no dio", mgcDir.getAbsolutePath());
                return true;
            }
            if (isDeleteMarked(mgcDir)) {
                CipsLogger.getInstance().log("MgcCleaner already Renamed", mgcDir.getAbsolutePath());
                renamedDeleteFiles.add(mgcDir);
                return true;
            }

            File[] mgcDirs = mgcDir.listFiles();
            if (mgcDirs == null || mgcDirs.length <= 0) {
                CipsLogger.getInstance().log("MgcCleaner has no dio", mgcDir.getAbsolutePath());
                return true;
            }
            //有没过期的文件就不用把目录全删了
            boolean everythingWillBeDeleted = true;
            //是否存在dio文件
            boolean hasDio = false;
            List<File> validDir = new ArrayList<>();//记录目录状态
            // Only the children's children are inspected: a child that is a plain file or an empty
            // directory lists as null or empty and is skipped without affecting the flags.
            for (File f : mgcDirs) {
                File[] fileList = f.listFiles();
                if (fileList == null || fileList.length <= 0) {
                    continue;
                }
                //该目录下有没未超期dio
                boolean everythingWillBeDeletedPerDir = true;
                List<File> validFile = new ArrayList<>();//记录文件状态
                // Non-.dio files neither keep nor release a directory. The break stops at the
                // first fresh .dio in listing order, so validFile holds only the expired .dio
                // files listed before it.
                for (File dio : fileList) {
                    //过期的dio加入valid文件
                    if (dio.getName().endsWith(".dio")) {
                        hasDio = true;
                        if (getSizeCalculator().getFileDuration(dio) >= threshold) {
                            validFile.add(dio);
                        } else {
                            everythingWillBeDeletedPerDir = false;
                            everythingWillBeDeleted = false;
                            break;//跳出文件检查
                        }
                    }
                }
                // A child with no fresh .dio is queued whole and its collected files are dropped
                // so they are not queued twice; a child with a fresh .dio queues only its earlier
                // expired files.
                if (everythingWillBeDeletedPerDir) {
                    //文件状态无效(或每个dio过期)目录状态加入valid
                    validDir.add(f);
                    validFile.clear();
                } else if (validFile.size() > 0)//目录有效可文件无效，文件状态有效加入valid
                {
                    validDir.addAll(validFile);
                }
            }
            if (!hasDio) {
                CipsLogger.getInstance().log("MgcCleaner has no dio", mgcDir.getAbsolutePath());
            }
            // With nothing fresh anywhere, the whole mgc_<appId>_<appId> directory is renamed,
            // plus every ddload entry whose path contains mgc_<appId>_sub, so appId 42 also takes
            // mgc_42_sub and mgc_42_sub_1. validDir is not used in this case.
            if (everythingWillBeDeleted) {
                //最外层目录全删加入删除队列
                DioCleaner.collectRenamed(whiteList, renamedDeleteFiles, mgcDir);
                String subAppIdSign = ddloadDir.getAbsolutePath() + File.separator + "mgc_" + appId + "_sub";
                File[] subMgcDir = ddloadDir.listFiles();
                //subMgc选择性加入删除队列
                if (subMgcDir != null) {
                    for (File subDir : subMgcDir) {
                        if (subDir.getAbsolutePath().contains(subAppIdSign)) {
                            DioCleaner.collectRenamed(whiteList, renamedDeleteFiles, subDir);
                        }
                    }
                }

            } else if (validDir.size() > 0) {
                // 只加入需删除的目录和文件到删除队列
                for (File f : validDir) {
                    DioCleaner.collectRenamed(whiteList, renamedDeleteFiles, f);
                }
            }
            return everythingWillBeDeleted;
        }
    }

    /**
     * Scans hera/app under the base directory and renames an app directory when shouldRename finds
     * no fresh .dio in its pkgsource subdirectories; entries already marked .delete are queued
     * directly.
     */
    public class MmpCleaner extends CleanTask {

        public MmpCleaner(int threshold, List<String> whiteList) {
            super("mmp", threshold, whiteList);
        }


        @Override
        public void clean() {
            long start = SystemClock.elapsedRealtime();
            if (threshold <= 0 || getSizeCalculator().getElapsedDuration() < this.threshold) {
                return;
            }
            File ddloadDir = new File(getBaseDir().getAbsolutePath() + "/files/cips/common/mtplatform_mmp/assets/hera/app");
            if (!ddloadDir.exists() || !ddloadDir.isDirectory()) {
                return;
            }
            File[] appDirs = ddloadDir.listFiles();
            if (appDirs == null || appDirs.length <= 0) {
                return;
            }
            List<File> renamedDeleteFiles = new ArrayList<>();
            for (File dir : appDirs) {
                if (DioCleaner.isDeleteMarked(dir)) {
                    renamedDeleteFiles.add(dir);
                } else if (shouldRename(dir, renamedDeleteFiles)) {
                    //重命名加入删除队列
                    DioCleaner.collectRenamed(whiteList, renamedDeleteFiles, dir);
                }
            }
            long renameCost = SystemClock.elapsedRealtime() - start;
            CipsLogger.getInstance().log("MMPCleaner", "renamedDeleteFiles", renamedDeleteFiles, "cost", renameCost);
            reportClean(renamedDeleteFiles, renameCost);
        }


    /**
     * Returns true for a missing app directory, a missing or empty pkgsource, or when every .dio
     * one level inside pkgsource's subdirectories is at least threshold old, so an app with no
     * .dio at all is renamed too. The first fresh .dio ends both loops and keeps the whole app.
     */
    private boolean shouldRename(File appDir, List<File> renamedDeleteFiles) {
            if (!appDir.exists() || !appDir.isDirectory()) {
                return true;
            }
            File dioRootDir = new File(appDir.getAbsolutePath() + File.separator + "pkgsource");
            if (!dioRootDir.exists() || !dioRootDir.isDirectory()) {
                return true;
            }
            File[] dioDirs = dioRootDir.listFiles();
            if (dioDirs == null || dioDirs.length <= 0) {
                return true;
            }
            boolean everythingWillBeDeleted = true;
            boolean hasDio = false;
            for (File dioDir : dioDirs) {
                File[] dioFiles = dioDir.listFiles();
                if (dioFiles == null) {
                    continue;
                }
                for (File dio : dioFiles) {
                    if (dio.getName().endsWith(".dio")) {
                        hasDio = true;
                        if (getSizeCalculator().getFileDuration(dio) < threshold) {
                            everythingWillBeDeleted = false;
                            break;//跳出子dio文件检查
                        }
                    }
                }
                if (!everythingWillBeDeleted) {
                    break;//跳出dio目录检查
                }
            }
            if (!hasDio) {
                CipsLogger.getInstance().log("MMPCleaner has no dio", appDir);
            }
            return everythingWillBeDeleted;
        }

    }

    /**
     * Handles one level of entries under dirPath: marked entries are queued, .dio files at least
     * threshold old are renamed, and everything else is counted toward totalSize. With strategy 6,
     * counted entries are then renamed in ascending getFileTime order until the count is no more
     * than maxSize.
     */
    public class FlatDioCleaner extends CleanTask {
        public String dirPath;

        public FlatDioCleaner(String framework, CIPSStrategy.DioStrategy config, String dirPath) {
            super(framework, config);
            this.dirPath = dirPath;
        }

        @Override
        public void clean() {
            long start = SystemClock.elapsedRealtime();
            if (this.dirPath == null
                    || this.threshold <= 0
                    || getSizeCalculator().getElapsedDuration() < this.threshold) {
                return;
            }

            File clearSubDir = new File(getBaseDir().getAbsolutePath() + this.dirPath);
            if (!(clearSubDir.exists() && clearSubDir.isDirectory())) {
                return;
            }
            File[] bizDirs = clearSubDir.listFiles();
            if (bizDirs == null || bizDirs.length <= 0) {
                return;
            }
            List<File> renamedDeleteFiles = new ArrayList<>();
            TreeSet<File> byTimeSet = null;
            if (this.strategy == 6) {
                byTimeSet = new TreeSet<>(byTimeComparator);
            }
            //当前目录大小
            int totalSize = 0;
            for (File dir : bizDirs) {
                if (DioCleaner.isDeleteMarked(dir)) {
                    renamedDeleteFiles.add(dir);
                    continue;
                }
                // Only .dio names can expire here; other entries, directories included, always go
                // on to the size count and the LRU set.
                if (dir.getName().endsWith(".dio")) {
                    if (getSizeCalculator().getFileDuration(dir) >= threshold) {
                        DioCleaner.collectRenamed(whiteList, renamedDeleteFiles, dir);
                        continue;
                    }
                }
                // 未过期的文件计入目录大小并纳入LRU文件集合
                totalSize += dir.length();
                if (byTimeSet != null) {
                    byTimeSet.add(dir);
                }
            }
            // 如果文件夹里存在LRU文件集合，需要按时间排序，然后根据对应的策略删除文件
            if (this.strategy == 6 && byTimeSet != null) {
                // Example: maxSize 100 MB with 130 MB counted; renaming entries of 20 MB and then
                // 15 MB leaves 95 MB and stops. An empty set ends the loop even above maxSize, and
                // maxSizeMb 0 keeps it running until the count reaches 0.
                while (totalSize > this.maxSize) {
                    File oldest= byTimeSet.pollFirst();
                    if (oldest == null) {
                        break;
                    }
                    totalSize -= oldest.length();
                    DioCleaner.collectRenamed(whiteList, renamedDeleteFiles, oldest);
                }
            }

            long renameCost = SystemClock.elapsedRealtime() - start;
            CipsLogger.getInstance().log("DioFileCleaner", "renamedDeleteFiles", renamedDeleteFiles, this.dirPath, "cost", renameCost);
            reportClean(renamedDeleteFiles, renameCost);
        }
    }

    /**
     * Makes two passes over dirPath. First, each top-level entry that isCleanable accepts is
     * queued if marked, or renamed when isAllOld finds no fresh .dio beneath it. Then, for
     * strategy 6 only, traverseSize walks the tree again, counts what remains and renames .dio
     * files by ascending getFileTime until the total fits maxSize.
     */
    public class RecursiveDioCleaner extends CleanTask {
        public String dirPath;

        public RecursiveDioCleaner(String framework, CIPSStrategy.DioStrategy config, String dirPath) {
            super(framework, config);
            this.dirPath = dirPath;
        }

        @Override
        public void clean() {
            long start = SystemClock.elapsedRealtime();
            if (this.dirPath == null
                    || this.threshold <= 0
                    || getSizeCalculator().getElapsedDuration() < this.threshold) {
                return;
            }

            File clearSubDir = new File(getBaseDir().getAbsolutePath() + this.dirPath);
            if (!(clearSubDir.exists() && clearSubDir.isDirectory())) {
                return;
            }
            File[] bizDirs = clearSubDir.listFiles();
            if (bizDirs == null || bizDirs.length <= 0) {
                return;
            }
            List<File> renamedDeleteFiles = new ArrayList<>();
            for (File dir : bizDirs) {
                if (!CipsFileUtils.isCleanable(this.whiteList, dir, true)) {
                    continue;
                }
                if (DioCleaner.isDeleteMarked(dir)) {
                    renamedDeleteFiles.add(dir);
                } else if (isAllOld(dir)) {
                    DioCleaner.collectRenamed(whiteList, renamedDeleteFiles, dir);
                }
            }
            // Runs after the first pass, so directories it renamed now carry the .delete name and
            // are skipped by traverseSize instead of being counted again.
            if ( this.strategy == 6) {
                TreeSet<File> byTimeSet = new TreeSet<>(byTimeComparator);
                //文件总大小
                long totalSize = traverseSize(clearSubDir, byTimeSet, renamedDeleteFiles);
                // Entries rejected by isCleanable count toward totalSize but never enter
                // byTimeSet, so they can keep this loop going until the set runs out.
                while (totalSize > this.maxSize) {
                    File oldest = byTimeSet.pollFirst();
                    if (oldest == null) {
                        break;
                    }
                    totalSize -= oldest.length();
                    DioCleaner.collectRenamed(whiteList, renamedDeleteFiles, oldest);
                }
            }
            long renameCost = SystemClock.elapsedRealtime() - start;
            CipsLogger.getInstance().log("DioFileCleaner", "renamedDeleteFiles", renamedDeleteFiles, this.dirPath, "cost", renameCost);
            reportClean(renamedDeleteFiles, renameCost);
        }


        //递归检查目录下的dio是否都已过期
        private boolean isAllOld(File bizDir) {
            if (!bizDir.exists() || !bizDir.isDirectory()) {
                return true;
            }
            File[] subDirs = bizDir.listFiles();
            if (subDirs == null || subDirs.length <= 0) {
                return true;
            }
            for (File subDir : subDirs) {
                if (subDir.isDirectory()) {
                    if (!isAllOld(subDir)) {
                        return false;
                    }
                } else if (subDir.getName().endsWith(".dio")) {
                    if (getSizeCalculator().getFileDuration(subDir) < threshold) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * Returns the byte total of what remains under bizDir and fills byTimeSet with eviction
         * candidates. Entries isCleanable rejects are measured whole with DirSizer.getSize and
         * never descended into; marked files are queued, possibly a second time, which reportClean
         * tolerates, while marked directories are skipped uncounted. Other directories recurse,
         * plain files are counted, and only .dio files become candidates.
         */
        private long traverseSize(File bizDir, SortedSet<File> byTimeSet, List<File> renamedDeleteFiles) {
            if (!bizDir.exists() || !bizDir.isDirectory()) {
                return 0;
            }
            long totalSize = 0;
            File[] subDirs = bizDir.listFiles();
            if (subDirs == null || subDirs.length <= 0) {
                return 0;
            }
            for (File subDir : subDirs) {
                if (!CipsFileUtils.isCleanable(this.whiteList, subDir, true)) {
                    totalSize += DirSizer.getSize(subDir);
                    continue;
                }
                if (DioCleaner.isDeleteMarked(subDir)) {
                    if (!subDir.isDirectory()) {
                        renamedDeleteFiles.add(subDir);
                    }
                    continue;
                }
                if (subDir.isDirectory()) {
                    totalSize += traverseSize(subDir, byTimeSet, renamedDeleteFiles);
                    continue;
                }
                totalSize += subDir.length();
                if (subDir.getName().endsWith(".dio")) {
                    byTimeSet.add(subDir);
                } else {
                    CipsLogger.getInstance().log("DioCleaner", "traverseDDDBizDir has not dio file", bizDir.getAbsolutePath(), subDir.getAbsolutePath());
                }
            }
            return totalSize;
        }

    }
}
