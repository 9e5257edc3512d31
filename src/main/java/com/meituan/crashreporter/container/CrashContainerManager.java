/*
 * Hands out one shared CrashContainer per tag from a process-wide map.
 */
package com.meituan.crashreporter.container;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One CrashContainer per tag, made on first request.
 */
public class CrashContainerManager {
    private static final CrashContainerManager INSTANCE = new CrashContainerManager();
    private final Map<String, CrashContainer> containers = new ConcurrentHashMap<>();

    public static CrashContainerManager getInstance() {
        return INSTANCE;
    }

    /**
     * A null tag throws NullPointerException, because ConcurrentHashMap rejects null keys.
     */
    public CrashContainer getContainer(String tag) {
        CrashContainer container = containers.get(tag);
        if (container == null) {
            // putIfAbsent keeps only one container when callers race, and the re-read returns the
            // winner's, so every caller shares it.
            containers.putIfAbsent(tag, new CrashContainer(tag));
            container = containers.get(tag);
        }
        return container;
    }
}
