// Stand-in for the share library's share listener: a(channel, status) reports how a share ended; a holds
// the share statuses.
package com.sankuai.android.share.interfaces;

public interface c {
    enum a {
        COMPLETE, FAILED, CANCEL
    }

    void a(b.a channel, a status);
}
