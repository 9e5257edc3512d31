// Stand-in for the share library's listener of one channel's share: its status, and on failure the
// reason (constant.a.a_2).
package com.sankuai.android.share.interfaces;

public abstract class d {
    public abstract void a(b.a channel, c.a status, com.sankuai.android.share.constant.a.a_2 reason);
}
