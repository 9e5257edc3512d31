// Stand-in for the share library's check that the WeChat or QQ app on the device takes shares: WeChat
// as its SDK answers, QQ as the QQ SDK stand-in answers.
package com.sankuai.android.share.common.util;

import android.content.Context;

import com.sankuai.android.share.action.ShareByWeixin;
import com.tencent.tauth.Tencent;

public class PlatformUtils {
    public static boolean isWeixinSupported(Context context) {
        return ShareByWeixin.createApi(context).getWXAppSupportAPI() > 0;
    }

    public static boolean isQQSupported(Context context) {
        return Tencent.isSupportShareToQQ(context);
    }
}
