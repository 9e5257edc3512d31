/*
 * Walks the game cache directory under the app data dir and deletes files whose access age passes
 * a configured duration. It can then trim what is left, oldest access first, down to a size cap,
 * and reports per-game size histograms. The constructor loads or seeds the first-access timestamp
 * from storage and reads the update-atime switch. cleanMgcCache checks that switch, the parsed
 * remote config and a 12-hour window before traverseAndClean runs. During one walk, one-element
 * arrays and per-game maps collect totals, and candidates for the size cap gather in a sorted set
 * that is drained after every game has been visited.
 */
package com.meituan.android.cipstorage;

import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;
import android.util.SparseLongArray;

import com.meituan.android.cipstorage.utils.CipsFileUtils;
import com.meituan.android.cipstorage.utils.CipsLogger;
import com.meituan.android.cipstoragemetrics.CipsDirProvider;
import com.sankuai.android.jarvis.Jarvis;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RequiresApi(api = Build.VERSION_CODES.O)
public class MgcCacheCleaner {
    public static final long processStartTime = System.currentTimeMillis();  // 进程启动时间，比这个时间新的文件都应该保留
    public static long getStartTime() {
        return processStartTime;
    }
    public Context context;
    public CIPStorageCenter storage;
    /**
     * Time the cleaner first ran, persisted under cips.mgc.access_first; accessDays never counts a
     * file's age from earlier than this.
     */
    public long firstAccessTime;
    public boolean updateAtimeEnabled;

    public MgcCacheCleaner(Context context) {
        this.context = context;

        storage = CIPStorageCenter.instance(context, "cips.dio.access");
        long access_first = storage.getLong("cips.mgc.access_first", -1);
        // A missing or reset value (stored as -1, or absent and defaulting to -1) is replaced by
        // now, so ages start at zero on the first run.
        if (access_first <= 0) {
            access_first = System.currentTimeMillis();
            storage.setLong("cips.mgc.access_first", access_first);
        }
        this.firstAccessTime = access_first;

        CIPStorageCenter mgcGameStateStorage = CIPStorageCenter.instance(context, "mgc_game_state");
        updateAtimeEnabled = mgcGameStateStorage.getBoolean("mgc_update_atime", false);
        // With the switch off, the stored time is reset to -1 and the config key dropped, so the
        // next enabled construction starts the clock again; the field itself still keeps the time
        // read or set above.
        if (!updateAtimeEnabled) {
            storage.setLong("cips.mgc.access_first", -1);
            storage.remove("cips.mgc.cache.config.key");
        }
    }

    /**
     * Runs the clean on a new named thread at background priority. The thread's earlier priority
     * is restored in finally, and any Throwable, not just exceptions, is logged and swallowed.
     */
    public void startMgcCacheClean(final LoginCallback.CacheConfig config) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                int threadPriority = Process.getThreadPriority(Process.myTid());
                try {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    cleanMgcCache(config);
                } catch (Throwable e) {
                    CipsLogger.getInstance().log("MgcCacheCleaner", "start error", e);
                } finally {
                    Process.setThreadPriority(threadPriority);
                }
            }
        };
        Jarvis.newThread("mgcCacheClean", runnable).start();
    }

    public void cleanMgcCache(LoginCallback.CacheConfig config) {
        if (!updateAtimeEnabled) {
            CipsLogger.getInstance().log( "MgcCacheCleaner", "mgcUpdateAtimeEnable false");
            return;
        }

        File cache = CipsDirProvider.getDataDir(context);
        if (cache == null) {
            CipsLogger.getInstance().log( "MgcCacheCleaner", "dataDir null");
            return;
        }
        String dataDir = cache.getAbsolutePath() + "/files/cips/common/mtplatform_mgc/assets/MtGame/gameCache";
        // Whitelist paths in the parsed config are built by prefixing this absolute gameCache
        // path.
        MgcCleanConfig mgcConfig = parseMgcConfig(dataDir);
        if (mgcConfig == null || !mgcConfig.enable) {
            CipsLogger.getInstance().log( "MgcCacheCleaner", "mgcConfig false");
            return;
        }

        // The key is saved before the 12-hour check, so it follows the current configs even on
        // runs that skip the walk.
        saveCacheConfigKey(mgcConfig, config);

        long lastCleanTs = storage.getLong("cips.mgc.access.last.ts", 0);
        long nowTs = System.currentTimeMillis();
        // A full walk runs at most once per 12 hours, or immediately when no timestamp is stored.
        // Only a walk stores the current time, so skipped runs don't move the window.
        if (lastCleanTs <= 0 || nowTs - lastCleanTs >= TimeUnit.HOURS.toMillis(12)) {
            // Written before the walk starts, so a walk that throws still uses up the 12-hour
            // window.
            storage.setLong("cips.mgc.access.last.ts", nowTs);
            try {
                traverseAndClean(cache, "/files/cips/common/mtplatform_mgc/assets/MtGame/gameCache", mgcConfig);
            } catch (Exception e) {
                CipsLogger.getInstance().log("MgcCacheCleaner", "traverseCountAndClean", e);
                e.printStackTrace();
            }
        } else {
            CipsLogger.getInstance().log( "MgcCacheCleaner", "last clean was less than 12 hour ago");
        }
    }

    /**
     * Builds a fresh cleaner on each call, which repeats the constructor's storage reads and
     * writes. Returns null when the switch is off and an empty string when no key was ever saved.
     */
    public static String getCacheConfigKey() {
        MgcCacheCleaner mgcCacheCleaner = new MgcCacheCleaner(CipsPrefs.appContext);
        if (!mgcCacheCleaner.updateAtimeEnabled) {
            return null;
        }
        CIPStorageCenter cipsStorageCenter = mgcCacheCleaner.storage;
        return cipsStorageCenter.getString("cips.mgc.cache.config.key", "");
    }

    /**
     * Joins the login strategy's duration and the mgc strategy's type, duration and max size. For
     * example, a login duration of 7 and an mgc strategy of type 6, duration 3 and max size 200
     * give "dio_7_mgcCache_6_3_200".
     */
    private void saveCacheConfigKey(MgcCleanConfig mgcConfig, LoginCallback.CacheConfig config) {
        StringBuilder keyBuilder = new StringBuilder();

        CIPSStrategy.StrategyEntry ssuStrategy = CIPSStrategy.getStrategy(config);
        if (ssuStrategy != null) {
            keyBuilder.append("dio_").append(ssuStrategy.duration);
        }

        if (mgcConfig != null && mgcConfig.enable) {
            CIPSStrategy.StrategyEntry strategy = CIPSStrategy.getStrategy(mgcConfig);

            if (strategy != null) {
                if (keyBuilder.length() > 0) {
                    keyBuilder.append("_");
                }
                // mgcCache_strategy_clean duration_max size
                keyBuilder.append("mgcCache_")
                        .append(strategy.strategyType).append("_")
                        .append(strategy.duration).append("_")
                        .append(strategy.maxSize);
            }
        }

        // An empty builder leaves any previously stored key in place.
        if (keyBuilder.length() > 0) {
            storage.setString("cips.mgc.cache.config.key", keyBuilder.toString());
        }
    }

    private void traverseAndClean(
            final File cache, final String relPath, final MgcCleanConfig mgcConfig)
            throws IOException {
        final long start = SystemClock.elapsedRealtime();

        final File cacheDir = new File(cache.getAbsolutePath() + relPath);
        if (!cacheDir.exists() || !cacheDir.isDirectory()) {
            return;
        }

        final boolean utlzReport = mgcConfig.utlzReport;

        final CIPSStrategy.StrategyEntry strategy = CIPSStrategy.getStrategy(mgcConfig);
        // A non-positive duration turns deletion off entirely, though the walk can still run for
        // the usage report.
        final boolean shouldClean = strategy != null && strategy.duration > 0;

        if (!utlzReport && !shouldClean) {
            CipsLogger.getInstance().log(
                    "MgcCacheCleaner", "utlzReport", utlzReport, "shouldClean", shouldClean);
            return;
        }

        // 白名单，防止删除某些特定文件
        final List<String> whiteList = shouldClean ? strategy.whiteList : null;
        // 过期清理机制，删除历史缓存
        final int cleanDuration = shouldClean ? strategy.duration : 0;
        // 容量释放机制，当目录容量超过届定容量后，按照访问时间从老到新删除
        final TreeSet<CacheFileEntry> sortedEntries;
        final long maxSizeBytes;

        // The size cap applies only to strategy type 6 with a positive maxSize, which is given in
        // megabytes: maxSize 200 gives 200 × 1048576 = 209715200 bytes.
        if (!shouldClean || strategy.strategyType != 6 || strategy.maxSize <= 0) {
            maxSizeBytes = 0;
            sortedEntries = null;
        } else {
            maxSizeBytes = 1048576L * strategy.maxSize;
            sortedEntries = new TreeSet<>();
        }

        // One-element arrays let the anonymous visitor add to these totals, since captured locals
        // must be effectively final.
        final long[] expiredSize = new long[]{0};
        final long[] totalSize = new long[]{0};
        final long[] whiteListSize = new long[]{0};
        // Each direct child counts as one game; a null or empty listing ends the run with nothing
        // reported.
        final File[] allGames = cacheDir.listFiles();
        if (allGames == null || allGames.length <= 0) {
            return;
        }

        final Map<String,SparseLongArray> gameAtMap = new HashMap<>();
        final Map<String,SparseLongArray> gameMtMap = new HashMap<>();
        final Map<String,Long> gameTotalMap = new HashMap<>();
        final Map<String,Long> gameDeleteMap = new HashMap<>();
        for (File game : allGames) {
            String gameName = game.getName();
            final SparseLongArray atMillions = new SparseLongArray();
            final SparseLongArray mtMillions = new SparseLongArray();
            gameAtMap.put(gameName,atMillions);
            gameMtMap.put(gameName,mtMillions);
            // Snapshots of the running totals; the differences after the walk give this game's own
            // total and deleted bytes.
            long totalBefore = totalSize[0];
            long deleteBefore = expiredSize[0];

            Path gameDirPath = game.toPath();

            Files.walkFileTree(gameDirPath, new FileVisitor<Path>() {
                @Override
                public FileVisitResult preVisitDirectory(
                        Path path, BasicFileAttributes basicFileAttributes)
                        throws IOException {
                    File dir = path.toFile();
                    // The game directory itself passes through this check too, so a protected game
                    // is sized as a whole and never walked.
                    if (!CipsFileUtils.isDeletable(whiteList, dir, false)) {
                        // 白名单目录只统计大小，不再遍历其内容
                        long size = DirSizer.sizeOf(dir);
                        whiteListSize[0] += size;
                        totalSize[0] += size;
                        return FileVisitResult.SKIP_SUBTREE;
                    }
                    return FileVisitResult.CONTINUE;
                }

                @Override
                public FileVisitResult visitFile(
                        Path path, BasicFileAttributes basicFileAttributes)
                        throws IOException {
                    long atime =
                            basicFileAttributes.lastAccessTime().toMillis();
                    int age = accessDays(atime);
                    long size = basicFileAttributes.size();
                    totalSize[0] += size;

                    // Access ages from 0 to 30 days each get their own bucket and anything older
                    // shares bucket 31; sizes are summed per bucket.
                    int ageBucket = age > 30 ? 31 : age;
                    atMillions.put(ageBucket,atMillions.get(ageBucket,0L) + size);

                    // Files accessed after this process started are never deleted or queued.
                    // Expired files are removed at once; younger deletable ones become size-cap
                    // candidates only when the cap is active.
                    if (shouldClean && atime < getStartTime()) {
                        if (CipsFileUtils.isDeletable(whiteList, path.toFile(), false)) {
                            if (age > cleanDuration) {
                                CipsLogger.getInstance()
                                        .log("MgcCacheCleaner", "delete", path.toString());
                                FileSizer.deleteFile(path.toFile());
                                expiredSize[0] += size;
                            } else if (sortedEntries != null) {
                                sortedEntries.add(
                                        new CacheFileEntry(path.toFile(), atime, size));
                            }
                        }
                    }
                    long timeDiff = System.currentTimeMillis() - basicFileAttributes.lastModifiedTime().toMillis();
                    // Modification age in 30-day months, with 13 and above sharing bucket 13: a
                    // file modified 45 days ago lands in bucket 1, and one modified 400 days ago
                    // in bucket 13.
                    int month = (int)(timeDiff / (30L * 24 * 60 * 60 * 1000));
                    month = month > 12 ? 13 : month;
                    mtMillions.put(month,mtMillions.get(month,0L) + size);
                    return FileVisitResult.CONTINUE;
                }

                @Override
                public FileVisitResult visitFileFailed(
                        Path path, IOException e) throws IOException {
                    CipsLogger.getInstance()
                            .log("MgcCacheCleaner", "visitFileFailed", path, e);
                    // 记录失败后继续遍历，visitFileFailed 不会停止整体遍历。
                    return FileVisitResult.CONTINUE;
                }

                @Override
                public FileVisitResult postVisitDirectory(Path path, IOException e)
                        throws IOException {
                    // 删除白名单之外的空目录
                    File dirFile = path.toFile();
                    // Runs after the directory's entries, including any just deleted, have been
                    // visited, so folders emptied by this walk are removed in the same pass.
                    if (CipsFileUtils.isDeletable(whiteList, dirFile, false)) {
                        String[] children = dirFile.list();
                        if (children != null && children.length == 0) {
                            FileSizer.deleteEmptyDir(dirFile);
                        }
                    }
                    return FileVisitResult.CONTINUE;
                }
            });
            gameTotalMap.put(gameName,totalSize[0] - totalBefore);
            gameDeleteMap.put(gameName,expiredSize[0] - deleteBefore);
        }

        // Bytes still present after the expiry pass. This includes whitelisted sizes, which the
        // loop below can never free.
        long sizeAfterExpiredClean = totalSize[0] - expiredSize[0];
        if (sortedEntries != null && sizeAfterExpiredClean > maxSizeBytes) {
            while (sizeAfterExpiredClean > maxSizeBytes) {
                // Entries come out oldest access first, then larger size first. With a 100 MB cap
                // over 130 MB of remaining cache, files are deleted in that order until at least
                // 30 MB is gone or the candidates run out.
                CacheFileEntry first = sortedEntries.pollFirst();
                if (first == null) {
                    break;
                }
                File toDelete = first.file;
                // The length is read before deletion and is the file's current length, not the
                // size recorded during the walk.
                sizeAfterExpiredClean -= toDelete.length();
                CipsLogger.getInstance()
                        .log(
                                "MgcCacheCleaner",
                                "delete",
                                toDelete.getAbsolutePath());
                toDelete.delete();
                // Only the direct parent is checked for emptiness; higher ancestors stay even if
                // they become empty.
                File parent = toDelete.getParentFile();
                if (parent != null && parent.isDirectory()) {
                    String[] children = parent.list();
                    if (children != null && children.length == 0) {
                        FileSizer.deleteEmptyDir(parent);
                    }
                }
            }
        }
        // Shared by both reports; strategy fields are added only when a strategy was resolved.
        Map<String, Object> params = new HashMap<>();
        params.put("lfls",CIPSStrategy.isLfls()? "1" : "0");
        params.put("cost", SystemClock.elapsedRealtime() - start);
        params.put("totalSize", totalSize[0]);
        params.put("currentSize", sizeAfterExpiredClean);
        params.put("expiredSize", expiredSize[0]);
        params.put("whiteListSize", whiteListSize[0]);
        params.put("mcgFirstTime", firstAccessTime);
        if (strategy != null) {
            params.put("strategy", strategy.strategyType);
            params.put("maxSize", strategy.maxSize);
            params.put("cleanDuration", strategy.duration);
        }
        JSONObject detailsObject = new JSONObject();
        // Each game gets its access-age and modification-age histograms plus its walked and
        // expired byte counts; a JSON failure drops only that game's entry.
        for (Map.Entry<String, SparseLongArray> entry : gameAtMap.entrySet()) {
            String gameName = entry.getKey();
            SparseLongArray ats = entry.getValue();
            SparseLongArray mts = gameMtMap.get(gameName);

            JSONObject gameDetail = new JSONObject();
            try {
                gameDetail.put("atime",toAgeJson(ats));
                gameDetail.put("mtime",toAgeJson(mts));
                gameDetail.put("total", gameTotalMap.getOrDefault(gameName,0L));
                gameDetail.put("delete", gameDeleteMap.getOrDefault(gameName,0L));
                detailsObject.put(gameName, gameDetail);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Counts bytes freed by both the expiry pass and the size-cap loop, so the clean report
        // goes out whenever either one freed something.
        long expired = totalSize[0] - sizeAfterExpiredClean;
        if (shouldClean && expired > 0) {
            CipsPrefs.report("cips.mgc.clean", "", expired, params, false, "m2",detailsObject.toString());
        }
        if (utlzReport) {
            CipsPrefs.report("cips.mgc.utlz", "", totalSize[0], params, false, "m2",detailsObject.toString());
        }

    }
    /**
     * Keys come out in ascending bucket order, since SparseLongArray keeps keys sorted; for
     * example, buckets 0 and 31 give {"0":1024,"31":4096}.
     */
    private JSONObject toAgeJson(SparseLongArray at) {
        JSONObject age = new JSONObject();
        for (int i = 0; i < at.size(); i++) {
            int key = at.keyAt(i);
            long value = at.get(key);
            try {
                age.put(String.valueOf(key),value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return age;
    }

    /**
     * Whole days from a base time to now. The base is the later of the file's access time and
     * firstAccessTime: a file last read 40 days ago, with the first access recorded 10 days ago,
     * is 10 days old. When firstAccessTime is not positive, every file is age 0.
     */
    private int accessDays(long lastAccessTime) {
        long base = firstAccessTime <= 0 ? System.currentTimeMillis() :
                firstAccessTime > lastAccessTime ? firstAccessTime : lastAccessTime;
        long now = System.currentTimeMillis();
        return (int) ((now - base) / 86400000L);
    }


    /**
     * Returns null unless the stored mgcConfig JSON has enable set to true, so any config it
     * returns is enabled. Each whitelist entry is appended to the gameCache path, so "/shared"
     * becomes mgcDir + "/shared"; entries that cannot be read are skipped.
     */
    private static MgcCleanConfig parseMgcConfig(String mgcDir) {
        JSONObject mgcJson = CipsPrefs.ConfigStore.getJsonObject("mgcConfig", new JSONObject());
        if (mgcJson ==null || !mgcJson.optBoolean("enable",false)) {
            return null;
        }
        boolean utlzReport = mgcJson.optBoolean("utlzReport",false);
        boolean detailsReport = mgcJson.optBoolean("detailsReport",false);
        JSONArray whiteListArray = mgcJson.optJSONArray("whitelist");
        List<String> whitelist = new ArrayList<>();
        for (int i = 0; whiteListArray != null && i < whiteListArray.length(); i++) {
            try {
                whitelist.add(mgcDir + whiteListArray.getString(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // All three strategies share the same whitelist list; a missing section yields a null
        // strategy.
        CIPSStrategy.StrategyEntry mgcSsuStrategyEntry = parseStrategy(mgcJson.optJSONObject("ssu"), whitelist);
        CIPSStrategy.StrategyEntry mgcLflsStrategyEntry = parseStrategy(mgcJson.optJSONObject("lfls"), whitelist);
        CIPSStrategy.StrategyEntry mgcNormalStrategyEntry = parseStrategy(mgcJson.optJSONObject("normal"), whitelist);

        return new MgcCleanConfig(true,mgcSsuStrategyEntry, mgcLflsStrategyEntry, mgcNormalStrategyEntry,
                whitelist, utlzReport,detailsReport);
    }

    /**
     * Missing fields default to maxSize 0, duration 0 and strategy "duration_lru";
     * traverseAndClean treats a zero duration as no expiry and a zero maxSize as no size cap.
     */
    private static CIPSStrategy.StrategyEntry parseStrategy(JSONObject json, List<String> whitelist) {
        if (json == null) {
            return null;
        }
        return new CIPSStrategy.StrategyEntry(
                json.optInt("maxSize",0),
                json.optInt("duration",0),
                whitelist,
                json.optString("strategy", "duration_lru"));
    }

    /**
     * Adds the two report flags to the base cache config, which receives the enable flag, the
     * three strategies and the whitelist.
     */
    public static class MgcCleanConfig extends LoginCallback.CacheConfig {

        public boolean utlzReport;
        public boolean detailsReport;
        public MgcCleanConfig(boolean enable, CIPSStrategy.StrategyEntry ssuStrategy, CIPSStrategy.StrategyEntry lflsStrategy, CIPSStrategy.StrategyEntry normalStrategy, List<String> whitelist, boolean utlzReport, boolean detailsReport) {
            super(enable, ssuStrategy, lflsStrategy, normalStrategy, whitelist);
            this.utlzReport = utlzReport;
            this.detailsReport = detailsReport;
        }
    }

    /**
     * A candidate for size-based deletion, held in a TreeSet during the walk.
     */
    public static class CacheFileEntry implements Comparable {

        public File file;
        public long lastAccessTime;
        public long size;

        public CacheFileEntry(File file, long lastAccessTime, long size) {
            this.file = file;
            this.lastAccessTime = lastAccessTime;
            this.size = size;
        }

        /**
         * Orders by older access time first, then by larger size, then by path. The path tiebreak
         * keeps distinct files with equal time and size from being treated as duplicates and
         * dropped by the TreeSet.
         */
        public int compareEntries(CacheFileEntry entry) {
            int result = Long.compare(lastAccessTime, entry.lastAccessTime);
            if (result != 0) {
                return result;
            }
            result = Long.compare(entry.size, size);
            if (result != 0) {
                return result;
            }
            return file.getPath().compareTo(entry.file.getPath());
        }

        @Override
        public int compareTo(Object o) {
            // Casts without a check, so comparing with anything other than a CacheFileEntry throws
            // ClassCastException.
            return compareEntries((CacheFileEntry) o);
        }
    }
}
