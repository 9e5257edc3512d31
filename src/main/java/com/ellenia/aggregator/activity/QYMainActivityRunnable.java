/*
 * Holds one QYMainActivity and, when run, passes it to the static QYMainActivity.hideLogo method.
 */
package com.ellenia.aggregator.activity;

public class QYMainActivityRunnable implements Runnable {
    public final QYMainActivity activity;

    public QYMainActivityRunnable(QYMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        QYMainActivity.hideLogo(activity);
    }
}
