package com.meituan.epassport.manage.utils.imageloader.callback;

/**
 * Told whether an image request ended with the picture shown or not.
 */
public interface ImageLoadCallback {

    void onSuccess();

    void onFailed();
}
