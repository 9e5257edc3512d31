/*
 * Boot task that initialises HornManager with the application. It names UuidTask in dependsOn, and
 * RobustTask in turn names this task.
 */
package com.ellenia.aggregator.launch;

import android.app.Application;

import com.ellenia.aggregator.horn.HornManager;
import com.meituan.banma.launch.boot.BaseBootTask;

import java.util.Collections;
import java.util.List;

public class HornTask extends BaseBootTask {

    @Override
    public void execute(Application application) {
        HornManager.getInstance().init(application);
    }

    @Override
    public List<String> dependsOn() {
        // 强依赖 UuidTask
        return Collections.singletonList("UuidTask");
    }
}
