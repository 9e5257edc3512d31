package com.meituan.banma.thread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Counts and summarises the threads of this process.
 */
public class ThreadDumper {
    public static int getThreadCount() {
        return Thread.getAllStackTraces().size();
    }

    /**
     * A thread name without its numbers, so the threads of one pool share a name:
     * "pool-3-thread-12" gives "pool--thread-".
     */
    public static String normalizeThreadName(String name) {
        return name == null ? null : name.replaceAll("\\d+", "");
    }

    /**
     * Describes the threads of the process when there are more than minCount: the total, then the
     * topN names (normalised when merge is set) with most threads, at most maxNames of them.
     */
    public static String dumpThreadInfo(int pid, int minCount, int maxNames, boolean merge, int topN) {
        Map<String, Integer> counts = new HashMap<>();
        int total = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = merge ? normalizeThreadName(thread.getName()) : thread.getName();
            Integer count = counts.get(name);
            counts.put(name, count == null ? 1 : count + 1);
            total++;
        }
        StringBuilder sb = new StringBuilder("pid=").append(pid).append(" total=").append(total);
        if (total <= minCount) {
            return sb.toString();
        }
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(counts.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<String, Integer>>() {
            @Override
            public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) {
                return b.getValue() - a.getValue();
            }
        });
        int limit = Math.min(entries.size(), Math.min(topN, maxNames));
        for (int i = 0; i < limit; i++) {
            sb.append("; ").append(entries.get(i).getKey()).append(" x").append(entries.get(i).getValue());
        }
        return sb.toString();
    }
}
