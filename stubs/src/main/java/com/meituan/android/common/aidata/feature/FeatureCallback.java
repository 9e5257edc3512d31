// Stand-in for the AIData engine's callback of a feature request.
package com.meituan.android.common.aidata.feature;

import android.support.annotation.Nullable;

import com.meituan.android.common.aidata.entity.EventEntity;

public interface FeatureCallback {
    void onSuccess(@Nullable EventEntity eventEntity);

    void onFailed(@Nullable Exception e);
}
