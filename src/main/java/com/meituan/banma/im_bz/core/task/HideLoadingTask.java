/*
 * Runnable singleton that hides the loading dialog; OpenSessionTask.postHideLoading posts it.
 */
package com.meituan.banma.im_bz.core.task;

public class HideLoadingTask implements Runnable {

    public static final HideLoadingTask instance = new HideLoadingTask();

    @Override
    public void run() {
        OpenSessionTask.hideLoading();
    }
}
