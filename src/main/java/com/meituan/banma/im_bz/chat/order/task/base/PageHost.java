/*
 * Stateless Runnable that shows the loading dialog; postShowLoading posts its shared instance.
 */
package com.meituan.banma.im_bz.chat.order.task.base;

public class PageHost implements Runnable {
    public static final PageHost instance = new PageHost();


    @Override
    public void run() {
        BaseOrderTask.showLoading();
    }
}
