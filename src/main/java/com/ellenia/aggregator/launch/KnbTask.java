/*
 * Boot task that initialises WebManager with delayed-load timing, on the main process only, marked
 * async and not holding back entry to the home page. It does nothing when LaunchManager reports
 * that launch tasks are not allowed.
 */
package com.ellenia.aggregator.launch;

import android.app.Application;

import com.ellenia.aggregator.web.WebManager;
import com.meituan.banma.launch.boot.BaseBootTask;
import com.meituan.banma.launch.boot.BootProcess;
import com.meituan.banma.launch.boot.BootTiming;
import com.meituan.banma.nativecore.NCAppInfo;

import java.util.Collections;
import java.util.List;

public class KnbTask extends BaseBootTask {

    @Override
    public void execute(Application application) {
        if (LaunchManager.getInstance().isLaunchTaskAllowed()) {
            // Uses NCAppInfo's app context, not the application argument.
            WebManager.getInstance().init(NCAppInfo.getAppContext());
        }
    }

    @Override
    public BootTiming timing() {
        return BootTiming.DELAY_LOAD;
    }

    @Override
    public List<BootProcess> process() {
        return Collections.singletonList(BootProcess.MAIN);
    }

    @Override
    public boolean async() {
        return true;
    }

    @Override
    public boolean blockIntoHomePage() {
        return false;
    }
}
