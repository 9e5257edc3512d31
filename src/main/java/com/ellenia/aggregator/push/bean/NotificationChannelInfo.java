/*
 * Describes notification channel settings as a category string plus an importance level. The
 * constructor presets the level to NotificationManager.IMPORTANCE_DEFAULT, so an unset level keeps
 * the platform default.
 */
package com.ellenia.aggregator.push.bean;

import android.app.NotificationManager;

import com.meituan.banma.base.common.model.BaseBean;

public class NotificationChannelInfo extends BaseBean {
    public String category;
    public int importance; //优先级，见NotificationManager.IMPORTANCE_XXX

    public NotificationChannelInfo() {
        importance = NotificationManager.IMPORTANCE_DEFAULT; //默认值
    }
}
