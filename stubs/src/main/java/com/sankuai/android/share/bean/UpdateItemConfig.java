// Stand-in for the share library's remote item config of a channel (the poster's business type and
// parameters).
package com.sankuai.android.share.bean;

public class UpdateItemConfig {
    public String buType;
    public String params;

    public String getBuType() {
        return buType;
    }

    public String getParams() {
        return params;
    }
}
