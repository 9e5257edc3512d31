package com.sankuai.xm.imui.common.util;

import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.ImageMessage;
import com.sankuai.xm.im.message.bean.TextMessage;

/**
 * Stand-in for the XM IM SDK: message factory.
 */
public class d {
    public static TextMessage a(String text) {
        return new TextMessage(text);
    }

    public static IMMessage a(String path, boolean original) {
        return new ImageMessage(path);
    }
}
