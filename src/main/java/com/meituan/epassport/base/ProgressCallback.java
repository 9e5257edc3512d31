/*
 * Listener with one hook for showing and one for hiding progress.
 */
package com.meituan.epassport.base;

public interface ProgressCallback {
    void onShow();

    void onHide();
}
