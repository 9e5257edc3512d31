/*
 * Boot task that initializes NativeLogger with the application and declares "RobustTask" as its
 * only dependency; the other tasks here log through NativeLogger.
 */
package com.meituan.banma.nativecore.launch;

import android.app.Application;

import com.meituan.banma.launch.boot.BaseBootTask;
import com.meituan.banma.nativecore.NativeLogger;

import java.util.Collections;
import java.util.List;

public class LogTask extends BaseBootTask {

    @Override
    public void execute(Application application) {
        NativeLogger.init(application);
    }

    @Override
    public List<String> dependsOn() {
        return Collections.singletonList("RobustTask");
    }
}
