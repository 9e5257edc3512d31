/*
 * Builds a label map holding the user name and the role list, then writes one model-click event on
 * the beacon channel, passing login_success and login as the event identifiers.
 */
package com.ellenia.aggregator.lx;

import android.app.Activity;

import com.meituan.android.common.statistics.Statistics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录成功后上报一次点击埋点：账号名与角色列表
 */
public class ClickReporter {

    public static void reportClick(Activity activity, String userName, List<Map<String, String>> roles) {
        Map<String, Object> lab = new HashMap<>();
        lab.put("userName", userName);
        lab.put("roles", roles);
        // A null activity leaves the page key null instead of throwing.
        String pageInfoKey = activity == null ? null : activity.getClass().getName();
        Statistics.getChannel("beacon").writeModelClick(pageInfoKey, "login_success", lab, "login");
    }
}
