// Stand-in for the MSI container's request of "mtShare", as the page sends it (type: 0 to a channel,
// 1 image, 2 by channel, 3 password, 5 share screen, 6 share panel). localImage is filled natively.
package com.meituan.msi.addapter.share;

import android.graphics.Bitmap;

public class MTShareParam {
    public int type;
    public String channel;
    public String title;
    public String content;
    public String url;
    public String imageUrl;
    public String path;
    public String cid;
    public String appId;
    public int shareTemplate;
    public MTShareTemplateConfig shareTemplateConfig;
    public int shareMiniProgramType;
    public boolean withShareTicket;
    public String shareSource;
    public String btnText;
    public boolean justGeneratePassword;
    public transient Bitmap localImage;
}
