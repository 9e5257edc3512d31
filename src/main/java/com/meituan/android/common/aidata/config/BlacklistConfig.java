/*
 * Keeps two string blocklists, one of business names and one of resource names, filled from the
 * "model_predict_log_detail_data_blacklist" object of a config JSON. loadBlacklist reads the
 * "biz_list" and "resource_list" arrays through fillList into the shared singleton's lists.
 * isBlacklisted then checks a call's names against them. The lists start empty, so nothing is
 * blocked until loadBlacklist has run.
 */
package com.meituan.android.common.aidata.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlacklistConfig {

    public static ChangeQuickRedirect changeQuickRedirect;
    public List<String> bizBlacklist;
    public List<String> resourceBlacklist;

    private BlacklistConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14477293)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14477293);
            return;
        }
        this.bizBlacklist = new ArrayList();
        this.resourceBlacklist = new ArrayList();
    }

    public static BlacklistConfig getInstance() {
        return BlacklistConfigHolder.instance;
    }

    public static class BlacklistConfigHolder {

        public static ChangeQuickRedirect changeQuickRedirect;
        public static BlacklistConfig instance = new BlacklistConfig();
    }

    /**
     * Appends to the existing lists without clearing them, so a second load adds its entries to
     * those from the first. A null JSON or one without the blacklist object leaves both lists
     * unchanged.
     */
    public void loadBlacklist(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, 15801092)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, 15801092);
            return;
        }
        if (json != null) {
            JSONObject blacklistData = json.optJSONObject("model_predict_log_detail_data_blacklist");
            if (blacklistData != null) {
                fillList(blacklistData.optJSONArray("biz_list"), this.bizBlacklist);
                fillList(blacklistData.optJSONArray("resource_list"), this.resourceBlacklist);
            }
        }
    }

    /**
     * Copies each array element as a string into the given list, in array order. A null array or
     * list makes the call do nothing.
     */
    public void fillList(JSONArray jsonArray, List<String> list) {
        if (PatchProxy.isSupport(new Object[]{jsonArray, list}, this, changeQuickRedirect, 7431900)) {
            PatchProxy.accessDispatch(new Object[]{jsonArray, list}, this, changeQuickRedirect, 7431900);
            return;
        }
        if (jsonArray != null && list != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(jsonArray.optString(i));
            }
        }
    }

    public boolean isBlacklisted(String bizName, String resourceName) {
        if (PatchProxy.isSupport(new Object[]{bizName, resourceName}, this, changeQuickRedirect, 5678980)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{bizName, resourceName}, this, changeQuickRedirect, 5678980);
        }
        // resource entries are stored with the "ddblue_" prefix
        return this.bizBlacklist.contains(bizName) || this.resourceBlacklist.contains("ddblue_" + resourceName);
    }
}
