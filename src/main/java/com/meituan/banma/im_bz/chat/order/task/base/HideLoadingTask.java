/*
 * Stateless Runnable that hides the loading dialog; postHideLoading posts its shared instance.
 */
package com.meituan.banma.im_bz.chat.order.task.base;

public class HideLoadingTask implements Runnable {
    public static final HideLoadingTask instance = new HideLoadingTask();


    @Override
    public void run() {
        BaseOrderTask.hideLoading();
    }
}
