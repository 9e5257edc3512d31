/*
 * Strips entries whose key or value is null or empty from a mutable map in place, removing through
 * the iterator during the walk; {a=1, b=""} becomes {a=1}.
 */
package com.ellenia.aggregator.utils;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;

/**
 * 页面参数过滤：拼接到 URL 前去掉键或值为空的参数
 */
public class PageHost {

    public static void filterParams(Map<String, String> params) {
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            if (TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                it.remove();
            }
        }
    }
}
