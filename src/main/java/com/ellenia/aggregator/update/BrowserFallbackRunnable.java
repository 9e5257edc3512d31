/*
 * Delayed task that fallbackToWebsite posts on the main handler; running it opens the update's
 * download URL through the captured handler.
 */
package com.ellenia.aggregator.update;

/**
 * 跳转浏览器下载任务
 *
 */
public class BrowserFallbackRunnable implements Runnable {

    public final UpdateHandler handler;

    public BrowserFallbackRunnable(UpdateHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        UpdateHandler.openBrowser(handler);
    }
}
