/*
 * Boot task that starts Robust with app identity values from AppInfo. It runs at the
 * APPLICATION_CREATE_AFTER_AGREEMENT_BASIC timing and names HornTask in dependsOn. The provider
 * answers with user id, version name and UUID, while channel and city id are always empty strings.
 */
package com.ellenia.aggregator.launch;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.ellenia.aggregator.app.AppInfo;
import com.meituan.banma.launch.boot.BaseBootTask;
import com.meituan.banma.launch.boot.BootTiming;
import com.meituan.robust.assistant.report.Robust;
import com.meituan.robust.assistant.report.RobustParamsProvider;

import java.util.Collections;
import java.util.List;

public class RobustTask extends BaseBootTask {

    @Override
    public void execute(Application application) {
        // The provider is an anonymous class, so each value is read from AppInfo when Robust asks
        // for it, not at init.
        Robust.init(application, new RobustParamsProvider() {
            // A non-empty user id that is not a decimal long makes Long.parseLong throw
            // NumberFormatException out of this callback.
            @Override
            public long getUserID(Context context) {
                // Before login the user id is empty; 0 stands for "no user".
                return TextUtils.isEmpty(AppInfo.getUserId()) ? 0L : Long.parseLong(AppInfo.getUserId());
            }

            @Override
            public String getVersionName(Context context) {
                return AppInfo.getVersionName();
            }

            @Override
            public String getUUID(Context context) {
                return AppInfo.getUuid();
            }

            @Override
            public String getChannel(Context context) {
                return "";
            }

            @Override
            public String getCityId(Context context) {
                return "";
            }
        });
    }

    @Override
    public BootTiming timing() {
        return BootTiming.APPLICATION_CREATE_AFTER_AGREEMENT_BASIC;
    }

    @Override
    public List<String> dependsOn() {
        // 依赖 HornTask
        return Collections.singletonList("HornTask");
    }
}
