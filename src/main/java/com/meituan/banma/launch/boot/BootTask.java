package com.meituan.banma.launch.boot;

import android.app.Application;

import com.meituan.banma.base.common.NoProguard;

import java.util.List;

/**
 * A task is identified by its implementing class's simple name. dependsOn entries must match those
 * names, so renaming a class breaks its dependents.
 */
public interface BootTask extends NoProguard {

    /**
     * 任务触发时机，默认是 APPLICATION_CREATE_AFTER_AGREEMENT_BASIC
     *
     * @return 任务应该在什么时机触发
     */
    BootTiming timing();

    /**
     * 任务在哪个应用上使用，默认是 ALL
     *
     * @return 任务的应用标记
     */
    BootHost host();

    /**
     * 在多进程情况下任务应该在哪个进程触发，默认是 ALL（所有进程触发）
     *
     * @return 任务应该在哪个进程触发
     */
    List<BootProcess> process();

    /**
     * 任务是不是异步任务，默认是同步任务
     *
     * @return 是否是异步任务
     */
    boolean async();

    /**
     * 任务是否阻塞进入首页，默认是 true
     *
     * @return 是否阻塞进入首页
     */
    boolean blockIntoHomePage();

    /**
     * 依赖任务列表，决定任务执行前后顺序
     */
    List<String> dependsOn();

    /**
     * 任务实际执行的部分，执行出错时会上报并打印日志
     *
     * @param application {@link Application}
     */
    void execute(Application application);
}
