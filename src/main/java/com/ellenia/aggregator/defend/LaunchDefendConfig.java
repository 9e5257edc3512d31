/*
 * Holds the context for the launch-defend configuration, preferring the application context over
 * the one passed in.
 */
package com.ellenia.aggregator.defend;

import android.content.Context;

import com.meituan.banma.launch.defend.DefendConfig;

/**
 * 本应用的启动防护配置，交给 metrics 启动防护
 */
public class LaunchDefendConfig extends DefendConfig {
    public final Context context;

    public LaunchDefendConfig(Context context) {
        // Falls back to the given context itself when it reports no application context.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }
}
