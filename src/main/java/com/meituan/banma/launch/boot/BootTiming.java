package com.meituan.banma.launch.boot;

/**
 * 启动任务的触发时机，按启动先后排列
 */
public enum BootTiming {
    APPLICATION_CREATE_BEFORE_AGREEMENT,
    APPLICATION_CREATE_AFTER_AGREEMENT_BASIC,
    APPLICATION_CREATE_AFTER_AGREEMENT_BIZ,
    DELAY_LOAD
}
