/*
 * Shared matching criteria for crash handlers and the report blacklist; a null or empty list
 * matches every device, and strings compare ignoring case.
 */
package com.ellenia.aggregator.fixcrash;

import com.meituan.banma.base.common.model.BaseBean;

import java.util.List;

public class CrashInfoBean extends BaseBean {

    // 崩溃的线程
    public List<String> threadList;

    // 崩溃的异常关键字
    public String exceptionKeyword;

    // 捕获的机型列表
    public List<String> deviceTypeList;
    public List<String> deviceBrandList;
    // 捕获的机器系统版本列表
    public List<Integer> osVersionList;
}
