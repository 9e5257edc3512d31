// Stand-in for the share library's channel table: the share panel's channels by flag id, in the order it
// lists them, with their names.
package com.sankuai.android.share.util;

import com.sankuai.android.share.interfaces.b;

public class ChannelUtils {
    public static final int[] PANEL_CHANNELS = {128, 256, 2, 512, 1024, 2048};

    public static String getChannelName(int id) {
        switch (id) {
            case 128:
                return "WeChat";
            case 256:
                return "Moments";
            case 2:
                return "QQ";
            case 512:
                return "QZone";
            case 1024:
                return "More";
            case 2048:
                return "Copy link";
            default:
                return "";
        }
    }

    public static b.a getChannel(int id) {
        switch (id) {
            case 128:
                return b.a.WEIXIN_FRIEDN;
            case 256:
                return b.a.WEIXIN_CIRCLE;
            case 2:
                return b.a.QQ;
            case 512:
                return b.a.QZONE;
            case 1024:
                return b.a.MORE;
            case 2048:
                return b.a.COPY;
            default:
                return null;
        }
    }
}
