package com.sankuai.xm.imui.session;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the XM IM SDK: finds a plugin of a type in a send panel's view tree.
 */
public class PluginFinder {
    public static <T> T findPlugin(View root, Class<T> type) {
        if (root == null) {
            return null;
        }
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int k = 0; k < group.getChildCount(); k++) {
                T found = findPlugin(group.getChildAt(k), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
