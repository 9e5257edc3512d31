/*
 * Implements INCStats on the Statistics library's beacon channel. Each call is keyed by the page
 * info key that AppUtil generates for the given object.
 */
package com.meituan.banma.nativecore;

import android.support.annotation.Nullable;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NCStatsImpl implements INCStats {
    @Override
    public void writeClick(Object object, String cid, String action, Map labMap) {
        String pageInfoKey = AppUtil.generatePageInfoKey(object);
        if (labMap != null) {
            // A label map is wrapped as a JSON object under the key custom, so {k=v} is sent as
            // {custom: {k: v}}. A null map sends null labels.
            Map<String, Object> lab = new HashMap<>();
            JSONObject jsonObject = new JSONObject(labMap);
            lab.put("custom", jsonObject);
            Statistics.getChannel("beacon").writeModelClick(pageInfoKey, cid, lab, action);
        } else {
            Statistics.getChannel("beacon").writeModelClick(pageInfoKey, cid, null, action);
        }
    }

    @Override
    public void setPageLabel(Object object, String cid, @Nullable Map labMap) {
        String pageInfoKey = AppUtil.generatePageInfoKey(object);
        // The page name is reset to cid before labels are set for the same page key.
        Statistics.resetPageName(pageInfoKey, cid);
        if (labMap != null) {
            Map<String, Object> lab = new HashMap<>();
            JSONObject jsonObject = new JSONObject(labMap);
            lab.put("custom", jsonObject);
            Statistics.setValLab(pageInfoKey, lab);
        } else {
            Statistics.setValLab(pageInfoKey, null);
        }

    }
}
