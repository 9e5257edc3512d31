/*
 * Contract for a feature source that ProducerManager finds by getKey and that answers a
 * FeatureQuery either synchronously or through an optional callback.
 */
package com.meituan.android.common.aidata.feature.producer;

import android.support.annotation.Nullable;

import com.meituan.android.common.aidata.cache.result.CacheRow;

import java.util.List;
import java.util.Map;

public interface FeatureProducer {
    String getKey();

    Map<String, List<CacheRow>> queryData(FeatureQuery featureQuery);

    void requestAsync(FeatureQuery featureQuery, @Nullable QueryCallback queryCallback);
}
