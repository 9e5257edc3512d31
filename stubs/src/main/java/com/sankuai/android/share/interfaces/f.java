// Stand-in for the share library's listener of the share panel (ShareActivity): a(int) is told the
// flag of the channel picked, then c's a(channel, status) how the share ended.
package com.sankuai.android.share.interfaces;

public interface f extends c {
    void a(int channelFlag);
}
