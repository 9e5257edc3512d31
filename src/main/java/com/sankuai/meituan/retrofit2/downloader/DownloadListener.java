/*
 * Callback interface through which a download reports its life cycle, each event carrying the
 * non-null DownloadInfo of that download.
 */
package com.sankuai.meituan.retrofit2.downloader;

import android.support.annotation.NonNull;

/**
 * 下载监听器
 */
public interface DownloadListener {

    void onStart(@NonNull DownloadInfo downloadInfo);

    void onProcess(@NonNull DownloadInfo downloadInfo);

    void onCompleted(@NonNull DownloadInfo downloadInfo);

    void onError(@NonNull DownloadInfo downloadInfo);

    void onCanceled(@NonNull DownloadInfo downloadInfo);
}
