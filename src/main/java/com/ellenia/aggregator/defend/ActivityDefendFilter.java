/*
 * Tells the launch-defend library which activities count as launch pages by comparing a fully
 * qualified class name with three app activities. Any other name, null included, gives false.
 */
package com.ellenia.aggregator.defend;

import com.ellenia.aggregator.activity.QYMainActivity;
import com.ellenia.aggregator.activity.SplashActivity;
import com.ellenia.aggregator.agreement.AgreementActivity;
import com.meituan.banma.launch.defend.ActivityFilter;

/**
 * 计入启动防护的页面：首页、降级启动页和隐私协议页
 */
public class ActivityDefendFilter implements ActivityFilter {
    @Override
    public boolean isLaunchActivity(String className) {
        return QYMainActivity.class.getName().equals(className)
                || SplashActivity.class.getName().equals(className)
                || AgreementActivity.class.getName().equals(className);
    }
}
