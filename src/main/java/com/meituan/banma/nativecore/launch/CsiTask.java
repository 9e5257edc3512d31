package com.meituan.banma.nativecore.launch;

import android.app.Application;

import com.meituan.banma.csi.base.CsiDispatcher;
import com.meituan.banma.launch.boot.BaseBootTask;

import java.util.Collections;
import java.util.List;

/**
 * Boot task that initializes CsiDispatcher with the application and declares the task named
 * "RobustTask" as its only dependency.
 */
public class CsiTask extends BaseBootTask {

    @Override
    public void execute(Application application) {
        CsiDispatcher.init(application);
    }

    @Override
    public List<String> dependsOn() {
        return Collections.singletonList("RobustTask");
    }
}
