package com.meituan.banma.launch.boot;

/**
 * 任务运行的进程：ALL 所有进程，MAIN 主进程（进程名等于包名）
 */
public enum BootProcess {
    ALL,
    MAIN
}
