/*
 * One-method interface whose execute takes no arguments, unlike BootTask.execute, which receives
 * the Application.
 */
package com.meituan.banma.launch.boot;

import com.meituan.banma.base.common.NoProguard;

public interface ILazyLoader extends NoProguard {

    /**
     * <p>执行实际逻辑
     */
    void execute();
}
