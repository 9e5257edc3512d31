/*
 * Boot task that initializes StrategyLevels with the application and an anonymous Config. The
 * Config supplies a base URL and a set of common request parameters. The task declares
 * "RobustTask" as its only dependency.
 */
package com.meituan.banma.nativecore.launch;

import android.app.Application;

import com.ellenia.aggregator.app.AppInfo;
import com.meituan.banma.launch.boot.BaseBootTask;
import com.meituan.banma.nativecore.NCAppInfo;
import com.meituan.banma.nativecore.NCUserInfo;
import com.meituan.banma.nativecore.StrategyLevels;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetTask extends BaseBootTask {
    @Override
    public void execute(Application application) {
        StrategyLevels.init(application, new StrategyLevels.Config() {
            @Override
            public String getBaseUrl() {
                // Appends "/" to AppInfo.getServerUrl(). The server URL is read again on every
                // call rather than kept.
                return AppInfo.getServerUrl() + "/";
            }

            @Override
            public Map<String, String> getCommonParams(String mtmoduleKey) {
                // A new map is built on each call, so the version name, uuid and user phone are
                // read fresh every time. The result always holds exactly the three keys put below.
                Map<String, String> hosts = new HashMap<>();
                hosts.put("appVersion", NCAppInfo.getVersionName());
                hosts.put("uuid", NCAppInfo.getUuid());
                hosts.put("token", NCUserInfo.getUserPhone());
                return hosts;
            }
        });

    }

    @Override
    public List<String> dependsOn() {
        return Collections.singletonList("RobustTask");
    }

}
