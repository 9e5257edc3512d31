// Stand-in for the common utils' launcher shortcut description (built with Builder), which
// ShortcutUtils hands on to the platform's ShortcutManager.
package com.sankuai.common.utils.shortcut;

import android.content.Intent;
import android.graphics.drawable.Icon;

public class ShortcutInfoCompat {
    public String shortcutId;
    public boolean duplicate;
    public int resourceId;
    public String shortLabel;
    public String shortcutName;
    public String longLabel;
    public Intent[] intents;
    public Intent launchIntent;
    public Intent oldLaunchIntent;
    public Icon icon;

    public static class Builder {
        private final ShortcutInfoCompat info = new ShortcutInfoCompat();

        public Builder setShortcutId(String id) {
            info.shortcutId = id;
            return this;
        }

        public Builder setDuplicate(boolean duplicate) {
            info.duplicate = duplicate;
            return this;
        }

        public Builder setShortcutResourceId(int resId) {
            info.resourceId = resId;
            return this;
        }

        public Builder setShortLabel(String label) {
            info.shortLabel = label;
            return this;
        }

        public Builder setShortcutName(String name) {
            info.shortcutName = name;
            return this;
        }

        public Builder setLongLabel(String label) {
            info.longLabel = label;
            return this;
        }

        public Builder setIntents(Intent[] intents) {
            info.intents = intents;
            return this;
        }

        public Builder setLaunchIntent(Intent intent) {
            info.launchIntent = intent;
            return this;
        }

        public Builder setOldLaunchIntent(Intent intent) {
            info.oldLaunchIntent = intent;
            return this;
        }

        public Builder setIcon(Icon icon) {
            info.icon = icon;
            return this;
        }

        public ShortcutInfoCompat build() {
            return info;
        }
    }
}
