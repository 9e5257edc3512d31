/*
 * Supplies default answers for the BootTask contract so a concrete task only has to implement
 * execute: synchronous, blocking the home page, run for every host and process at
 * APPLICATION_CREATE_AFTER_AGREEMENT_BASIC, with no dependencies.
 */
package com.meituan.banma.launch.boot;

import java.util.Collections;
import java.util.List;

/**
 * 启动任务基类
 */
public abstract class BaseBootTask implements BootTask {

    @Override
    public BootTiming timing() {
        return BootTiming.APPLICATION_CREATE_AFTER_AGREEMENT_BASIC;
    }

    @Override
    public BootHost host() {
        return BootHost.ALL;
    }

    @Override
    public List<BootProcess> process() {
        return Collections.singletonList(BootProcess.ALL);
    }

    @Override
    public boolean async() {
        return false;
    }

    @Override
    public boolean blockIntoHomePage() {
        return true;
    }

    @Override
    public List<String> dependsOn() {
        // Null means no dependencies; toAuroraTask's r() passes it on unchanged, and
        // logDependencyGraph draws such a task as a lone node.
        return null;
    }
}
