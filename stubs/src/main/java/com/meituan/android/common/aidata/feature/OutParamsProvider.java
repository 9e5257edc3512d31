// Stand-in for the AIData engine's source of caller-given parameters of a feature, by key.
package com.meituan.android.common.aidata.feature;

import org.json.JSONObject;

public interface OutParamsProvider {
    JSONObject getOutParams(String key);
}
