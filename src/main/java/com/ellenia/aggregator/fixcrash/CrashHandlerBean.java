/*
 * Adds to the shared crash criteria what to do when a crash matches: an optional toast, an action
 * code and a route string. Only ACTION_CLOSE_CURRENT_PAGE triggers an action in
 * CrashHandlerMatcher.handleCrash; other codes skip that step.
 */
package com.ellenia.aggregator.fixcrash;

public class CrashHandlerBean extends CrashInfoBean {

    public static final int ACTION_CLOSE_CURRENT_PAGE = 1;

    // 崩溃后执行的动作
    public int action;

    // 崩溃后吐司的文案
    public String showToastMsg;


    // 配置路由，这里暂不处理
    public String routerAction;

    @Override
    public String toString() {
        return "CrashHandlerBean{" +
                "threadList='" + threadList + '\'' +
                ", exceptionKeyword='" + exceptionKeyword + '\'' +
                ", deviceTypeList=" + deviceTypeList +
                ", deviceBrandList=" + deviceBrandList +
                ", osVersionList=" + osVersionList +
                ", action=" + action +
                ", showToastMsg='" + showToastMsg + '\'' +
                ", routerAction='" + routerAction + '\'' +
                '}';
    }
}
