// Stand-in for the share library's listener of a password share: its status and the password made.
package com.sankuai.android.share.interfaces;

public interface e {
    void a(b.a channel, c.a status, String password);
}
