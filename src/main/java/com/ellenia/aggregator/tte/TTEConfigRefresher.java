/*
 * Runnable singleton that TTEConfigManager.initTteConfig posts with a delay; each run calls
 * fetchTteConfig once.
 */
package com.ellenia.aggregator.tte;

/**
 * 延时刷新 TTE 配置
 */
public class TTEConfigRefresher implements Runnable {
    public static final TTEConfigRefresher INSTANCE = new TTEConfigRefresher();


    @Override
    public void run() {
        TTEConfigManager.fetchTteConfig();
    }
}
