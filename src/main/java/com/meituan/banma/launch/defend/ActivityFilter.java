package com.meituan.banma.launch.defend;

/**
 * 启动防护关注的页面：返回 true 的 Activity 才计入启动过程
 */
public interface ActivityFilter {
    boolean isLaunchActivity(String className);
}
