/*
 * Callback with four outcomes: message text, completion, error, or cancellation.
 */
package com.meituan.epassport.manage.customer;

public interface ResultCallback {
    void onMessage(String text);

    void onComplete();

    void onError(Throwable e);

    void onCancel();
}
