package com.meituan.banma.base.common.log;

/**
 * Short log helpers; writes through Logger.
 */
public class LogUtils {
    public static void info(String tag, String msg) {
        Logger.info(tag, msg);
    }

    public static void error(String tag, String msg) {
        Logger.error(tag, msg);
    }
}
