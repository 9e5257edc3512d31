package com.meituan.banma.monitor;

/**
 * Whether monitoring runs at all and per monitor type (a bit number); all on until switched off.
 */
public class MonitorSwitch {
    public static volatile boolean enabled = true;
    public static volatile long disabledTypes;

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isEnabled(int type) {
        return (disabledTypes & (1L << type)) == 0;
    }
}
