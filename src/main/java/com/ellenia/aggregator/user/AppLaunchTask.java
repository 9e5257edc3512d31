/*
 * Stateless shared Runnable that calls ImInitTask.initIm; UserModel.onLoginSuccess hands INSTANCE
 * to the NCThreadManager executor.
 */
package com.ellenia.aggregator.user;

import com.ellenia.aggregator.launch.ImInitTask;

public class AppLaunchTask implements Runnable {
    public static final AppLaunchTask INSTANCE = new AppLaunchTask();

    @Override // java.lang.Runnable
    public void run() {
        ImInitTask.initIm();
    }
}
