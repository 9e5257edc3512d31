/*
 * Receives the outcome of an asynchronous feature query: either an error result, such as the
 * parameter error from ProducerManager, or the rows, and either one may be null.
 */
package com.meituan.android.common.aidata.feature.producer;

import android.support.annotation.Nullable;

import com.meituan.android.common.aidata.cache.result.CacheRow;
import com.meituan.android.common.aidata.raptoruploader.RaptorUploadResult;

import java.util.List;
import java.util.Map;

public interface QueryCallback {
    void onError(@Nullable RaptorUploadResult raptorUploadResult);

    void onSuccess(@Nullable Map<String, List<CacheRow>> map);
}
