package com.meituan.banma.jarvis.utils;

/**
 * Checks that fail loudly in test environments only; elsewhere a failed check is ignored.
 */
public class Assertions {
    private static volatile boolean enabled;

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static void check(boolean condition, String message) {
        if (enabled && !condition) {
            throw new AssertionError(message);
        }
    }
}
