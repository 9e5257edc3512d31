package com.meituan.banma.base.common.log;

/**
 * Module log of the banma libraries; writes through Logger.
 */
public class MLog {
    public static void info(String tag, String msg) {
        Logger.info(tag, msg);
    }

    public static void error(String tag, String msg) {
        Logger.error(tag, msg);
    }

    public static void exception(String tag, Throwable e) {
        Logger.logException(tag, e);
    }
}
