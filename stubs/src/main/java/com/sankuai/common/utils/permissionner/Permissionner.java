// Stand-in for the platform's permission-request helper: keeps the explanation shown for each permission group
// (icon, title, body resource ids) and the layout of its items, for the request dialog that the host shows.
package com.sankuai.common.utils.permissionner;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Permissionner {
    private static final Map<String, GroupConfig> GROUP_CONFIGS = new ConcurrentHashMap<>();
    private static int itemLayoutResource;

    public static class GroupConfig {
        public Integer itemIcon;
        public Integer itemTitle;
        public Integer itemBody;

        public GroupConfig() {
        }

        public GroupConfig(Integer itemIcon, Integer itemTitle, Integer itemBody) {
            this.itemIcon = itemIcon;
            this.itemTitle = itemTitle;
            this.itemBody = itemBody;
        }
    }

    public static void setGroupConfig(String permissionGroup, GroupConfig config) {
        GROUP_CONFIGS.put(permissionGroup, config);
    }

    public static void setItemLayoutResource(int layoutResource) {
        itemLayoutResource = layoutResource;
    }
}
