// Stand-in for the common utils' launcher shortcuts: hands pinned shortcuts to the platform's
// ShortcutManager (Android 8+); the int argument (the caller's strategy) does not matter there.
package com.sankuai.common.utils.shortcut;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;

public class ShortcutUtils {

    public static boolean isShortcutExist(Context context, ShortcutInfoCompat info, int strategy) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (manager == null) {
            return false;
        }
        for (ShortcutInfo pinned : manager.getPinnedShortcuts()) {
            if (pinned.getId().equals(info.shortcutId)) {
                return true;
            }
        }
        return false;
    }

    public static ShortcutResult addShortcut(Context context, ShortcutInfoCompat info, int strategy) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return new ShortcutResult(false);
        }
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (manager == null || !manager.isRequestPinShortcutSupported()) {
            return new ShortcutResult(false);
        }
        ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, info.shortcutId)
                .setShortLabel(info.shortLabel)
                .setIntents(info.intents);
        if (info.longLabel != null) {
            builder.setLongLabel(info.longLabel);
        }
        if (info.icon != null) {
            builder.setIcon(info.icon);
        }
        return new ShortcutResult(manager.requestPinShortcut(builder.build(), null));
    }
}
