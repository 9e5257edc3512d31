// Stand-in for the share library's switches from remote config: channels switched off and poster
// updates. No share config is held here, so no channel is off and poster updates stay off.
package com.sankuai.android.share.common.util;

public class ShareUtils {
    public static boolean isChannelDisabled(String channelName) {
        return false;
    }

    public static boolean isPosterUpdateEnabled() {
        return false;
    }
}
