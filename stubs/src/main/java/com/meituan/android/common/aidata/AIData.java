// Stand-in for the AIData engine (features, events, CEP subscriptions, ML models), which is absent: an engine
// with no features, models or subscriptions loaded. It keeps the biz services it is asked to start, and answers
// a feature request the way an empty engine does: a result that holds none of the asked-for features.
package com.meituan.android.common.aidata;

import com.meituan.android.common.aidata.entity.EventEntity;
import com.meituan.android.common.aidata.feature.FeatureCallback;
import com.meituan.android.common.aidata.feature.FeatureConfig;
import com.meituan.android.common.aidata.feature.OutParamsProvider;

import org.json.JSONObject;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class AIData {
    private static final Set<String> startedBiz = new CopyOnWriteArraySet<>();

    public static void startServiceWithBiz(String bizName) {
        startedBiz.add(bizName);
    }

    public static void stopServiceWithBiz(String bizName) {
        startedBiz.remove(bizName);
    }

    /** No feature is loaded, so the result has a value for none of configs. */
    public static void getFeature(List<FeatureConfig> configs, OutParamsProvider outParams, FeatureCallback callback) {
        callback.onSuccess(new EventEntity(new JSONObject().toString()));
    }
}
