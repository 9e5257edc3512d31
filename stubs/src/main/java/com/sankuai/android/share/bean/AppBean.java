// Stand-in for the share library's channel entry of the share panel: the channel's flag id.
package com.sankuai.android.share.bean;

public class AppBean {
    private final int id;

    public AppBean(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
