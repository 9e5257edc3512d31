/*
 * Keeps a process-wide registry of FeatureProducer objects keyed by their getKey value and routes
 * each FeatureQuery to the producer registered under the query's key. queryFeature hands the query
 * and callback to requestAsync, while getFeatureData returns the producer's queryData result
 * directly. Both query paths proceed only while AIConfig reports the bundle flag as false, and
 * they yield nothing when no producer matches.
 */
package com.meituan.android.common.aidata.feature.producer;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.common.aidata.ai.AIConfig;
import com.meituan.android.common.aidata.async.ResultMap;
import com.meituan.android.common.aidata.cache.result.CacheRow;
import com.meituan.android.common.aidata.raptoruploader.RaptorUploadResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Map;

public class ProducerManager {
    public static volatile ProducerManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps a producer key to its producer, and FeatureQuery.key is looked up directly in it.
     */
    public Map<String, FeatureProducer> cache;

    public ProducerManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7292827)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7292827);
        } else {
            this.cache = new ResultMap<>();
        }
    }

    public static ProducerManager getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 9698222)) {
            return (ProducerManager) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 9698222);
        }
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built manager, and the second check inside the lock stops two threads from each creating
        // one.
        if (instance == null) {
            synchronized (ProducerManager.class) {
                if (instance == null) {
                    instance = new ProducerManager();
                }
            }
        }
        return instance;
    }

    public void register(FeatureProducer featureProducer) {
        Object[] objArr = {featureProducer};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12069782)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12069782);
        } else if (featureProducer != null && !TextUtils.isEmpty(featureProducer.getKey())) {
            this.cache.put(featureProducer.getKey(), featureProducer);
        }
    }

    public void unregister(FeatureProducer featureProducer) {
        Object[] objArr = {featureProducer};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13964530)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13964530);
            return;
        }
        if (featureProducer != null) {
            // Removal is by key only, so this also removes a different producer that was
            // registered under the same key.
            this.cache.remove(featureProducer.getKey());
        }
    }

    public void queryFeature(FeatureQuery featureQuery, @Nullable QueryCallback queryCallback) {
        Object[] objArr = {featureQuery, queryCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10408293)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10408293);
        } else if (!AIConfig.getInstance().getBundleEnabled()) {
            if (featureQuery == null) {
                if (queryCallback != null) {
                    // A null query is reported through the callback as a parameter error, but only
                    // if a callback was given.
                    queryCallback.onError(new RaptorUploadResult("param invalid", "-150003"));
                }
            } else {
                FeatureProducer featureProducer = this.cache.get(featureQuery.key);
                // If no producer is registered for the key, the call returns without notifying the
                // callback.
                if (featureProducer != null) {
                    featureProducer.requestAsync(featureQuery, queryCallback);
                }
            }
        }
    }

    public Map<String, List<CacheRow>> getFeatureData(FeatureQuery featureQuery) {
        Object[] objArr = {featureQuery};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15944132)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15944132);
        } else if (featureQuery == null || AIConfig.getInstance().getBundleEnabled()) {
            return null;
        } else {
            FeatureProducer featureProducer = this.cache.get(featureQuery.key);
            if (featureProducer != null) {
                return featureProducer.queryData(featureQuery);
            }
            return null;
        }
    }
}
