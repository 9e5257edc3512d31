/*
 * Runnable singleton that shows the loading dialog; OpenSessionTask.postShowLoading posts it.
 */
package com.meituan.banma.im_bz.core.task;

public class ShowLoadingTask implements Runnable {

    public static final ShowLoadingTask instance = new ShowLoadingTask();

    @Override
    public void run() {
        OpenSessionTask.showLoading();
    }
}
