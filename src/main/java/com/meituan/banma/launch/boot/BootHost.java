package com.meituan.banma.launch.boot;

/**
 * 任务所属的应用，ALL 表示所有应用
 */
public enum BootHost {
    ALL
}
