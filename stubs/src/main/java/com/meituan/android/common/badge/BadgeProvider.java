/*
 * Stand-in for the launcher-badge SDK's provider: the number the app wants on its launcher icon.
 */
package com.meituan.android.common.badge;

public interface BadgeProvider {
    int getBadgeCount();
}
