// Stand-in for the AIData engine's feature request: the feature's name and whether to produce it in real time.
package com.meituan.android.common.aidata.feature;

public class FeatureConfig {
    public String featureName;
    public boolean needRealTimeProduce;
}
