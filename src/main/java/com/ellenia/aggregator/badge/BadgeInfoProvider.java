/*
 * Supplies the badge SDK's count query with a fixed value of zero, whatever the app state.
 */
package com.ellenia.aggregator.badge;

import com.meituan.android.common.badge.BadgeProvider;

/**
 * 桌面角标数：应用不在桌面图标上显示未读数，始终为 0
 */
public class BadgeInfoProvider implements BadgeProvider {
    @Override
    public int getBadgeCount() {
        return 0;
    }
}
