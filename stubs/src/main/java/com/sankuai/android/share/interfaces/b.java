// Stand-in for the share library's channel filter type; a holds the share channels.
package com.sankuai.android.share.interfaces;

public interface b {
    enum a {
        WEIXIN_FRIEDN, WEIXIN_CIRCLE, QQ, QZONE, PASSWORD, MORE, COPY
    }
}
