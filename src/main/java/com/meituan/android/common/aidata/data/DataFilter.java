/*
 * Decides whether a data record passes a configured filter. FilterRule turns the comma-separated
 * strings and int arrays of a FilterConfig2 into lookup sets and lists once, at construction, and
 * matches then tests each record field against them. DataFilter pairs that rule with a name and a
 * DataApi. Each constraint applies only when its collection is non-empty, and a missing config
 * field leaves it null, which accepts any value.
 */
package com.meituan.android.common.aidata.data;

import android.text.TextUtils;

import com.meituan.android.common.aidata.data.api.DataApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONObject;

public class DataFilter {

    public DataFilter(String name, FilterConfig2 filterConfig2,DataApi dataApi) {
        filter = new FilterRule(filterConfig2);
        this.dataApi = dataApi;
        this.name = name;
    }

    public String name;
    public DataApi dataApi;

    public FilterRule filter = null;

    public final static class FilterRule {
        public HashSet<String> bizTypes;// 允许采集的biz
        public HashSet<String> categories;//允许采集的数据类型
        public HashSet<String> sourceTypes; //允许采集的source
        public HashSet<String> pageTypes; //允许采集的页面
        public HashSet<String> jsonKeys; //json 里面至少要有其中一个key
        public ArrayList<Integer> kinds;
        public ArrayList<Integer> subKinds;

        /**
         * Strings are split on bare commas with no trimming, so "a, b" yields " b", which will not
         * match "b". A null config leaves every collection null, so matches then accepts any
         * non-null record.
         */
        public FilterRule(FilterConfig2 config2) {
            categories = null;
            if (config2 != null) {
                if (!TextUtils.isEmpty(config2.bizTypes)) {
                    bizTypes = new HashSet<>(Arrays.asList(config2.bizTypes.split(",")));
                }
                if (!TextUtils.isEmpty(config2.categories)) {
                    // Only categories are upper-cased, so "click,view" becomes {"CLICK","VIEW"}.
                    // The record's category is compared as it is, so a record category of "click"
                    // is rejected.
                    categories = new HashSet<>(Arrays.asList(config2.categories.toUpperCase().split(",")));
                }
                if (!TextUtils.isEmpty(config2.sourceTypes)) {
                    sourceTypes = new HashSet<>(Arrays.asList(config2.sourceTypes.split(",")));
                }
                if (!TextUtils.isEmpty(config2.pageTypes)) {
                    pageTypes = new HashSet<>(Arrays.asList(config2.pageTypes.split(",")));
                }
                if (!TextUtils.isEmpty(config2.jsonKeys)) {
                    jsonKeys = new HashSet<>(Arrays.asList(config2.jsonKeys.split(",")));
                }
                if (config2.kinds != null && config2.kinds.length > 0) {
                    kinds = new ArrayList<>();
                    for (int i : config2.kinds) {
                        kinds.add(i);
                    }
                }
                if (config2.subKinds != null && config2.subKinds.length > 0) {
                    subKinds = new ArrayList<>();
                    for (int i : config2.subKinds) {
                        subKinds.add(i);
                    }
                }
            }
        }

        /**
         * Checks run in a fixed order: biz, category, source, page, kind, subKind, then jsonKeys.
         * The first mismatch returns false.
         */
        public boolean matches(DataRecord dataRecord) {
            if (dataRecord == null) {
                return false;
            }

            String category = dataRecord.category;
            String sourceType = dataRecord.sourceType;
            String pageType = dataRecord.pageType;
            // usrData is parsed only when the string is non-empty. A parse failure is printed and
            // leaves usrData null. That only matters when jsonKeys is set, and then the record is
            // rejected.
            JSONObject usrData = null;
            try {
                if (!TextUtils.isEmpty(dataRecord.usrData)) {
                    usrData = new JSONObject(dataRecord.usrData);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            int kind = dataRecord.kind;
            int subKind = dataRecord.subKind;

            if (bizTypes != null && bizTypes.size() > 0 && !bizTypes.contains(dataRecord.biz)) {
                return false;
            }

            if (categories != null && categories.size() > 0 && !categories.contains(category)) {
                return false;
            }
            if (sourceTypes != null && sourceTypes.size() > 0 && !sourceTypes.contains(sourceType)) {
                return false;
            }
            if (pageTypes != null && pageTypes.size() > 0 && !pageTypes.contains(pageType)) {
                return false;
            }
            // contains(kind) autoboxes the int, so the Integer elements are compared by value.
            if (kinds != null && kinds.size() > 0 && !kinds.contains(kind)) {
                return false;
            }
            if (subKinds != null && subKinds.size() > 0 && !subKinds.contains(subKind)) {
                return false;
            }
            // jsonKeys is an any-of test, and it runs last, so every earlier check has already
            // passed. For example, usrData {"a":1} against keys {a,b} returns true, while missing
            // or unparsable usrData returns false.
            if (jsonKeys != null && jsonKeys.size() > 0 ) {
                if (usrData != null) {
                    for (String k : jsonKeys) {
                        if (usrData.has(k)) {
                            return true;
                        }
                    }
                }
                return false;
            }
            return true;
        }
    }
}
