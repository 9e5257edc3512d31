package com.meituan.banma.nativecore.launch;

import android.app.Application;

import com.ellenia.aggregator.config.ConfigModel;
import com.ellenia.aggregator.horn.KoomConfig;
import com.meituan.android.common.metricx.koom.Koom;
import com.meituan.banma.launch.boot.BaseBootTask;
import com.meituan.banma.launch.boot.BootTiming;
import com.meituan.banma.nativecore.NCThreadManager;
import com.meituan.banma.nativecore.NativeLogger;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Delayed-timing boot task that declares "DynLoaderTask" as its dependency and starts Koom ten
 * seconds after execute runs, unless the client config's koomInitDegrade flag is 1. The start is
 * scheduled on a single-thread scheduled executor named "crash-delay-task", so execute returns
 * without waiting. The Koom configuration is loaded on that executor's thread when the delay
 * fires.
 */
public class KoomTask extends BaseBootTask {

    public static final String TAG = "KoomTask";

    @Override
    public void execute(Application application) {
        initKoom();
    }

    @Override
    public BootTiming timing() {
        return BootTiming.DELAY_LOAD;
    }

    @Override
    public List<String> dependsOn() {
        return Collections.singletonList("DynLoaderTask");
    }

    /**
     * 延迟 10 秒启动 Koom
     */
    private void initKoom() {
        // The flag is checked once, when execute runs, not when the delay fires. A value of 1
        // means nothing is scheduled at all.
        if (ConfigModel.getInstance().getClientConfig().koomInitDegrade == 1) {
            NativeLogger.log(TAG, "koomInitDegrade");
            return;
        }
        NCThreadManager.newSingleThreadScheduledExecutor("crash-delay-task").schedule(new Runnable() {
            @Override
            public void run() {
                // KoomConfig().load() runs only when the delayed task fires, so it reads whatever
                // configuration is available at that moment.
                Koom.getInstance().start(new KoomConfig().load());
                NativeLogger.log(TAG, "Koom start");
            }
        }, 10000L, TimeUnit.MILLISECONDS);
    }

    @Override
    public boolean blockIntoHomePage() {
        return false;
    }
}
