/*
 * Response body of the support info query, extending ImApiResponse with chat identifiers, state
 * fields and flags. FetchSupportInfoRequest sets updateTime in seconds when it caches a response.
 */
package com.meituan.banma.im_bz.request.support;

import com.meituan.banma.im_bz.request.base.ImApiResponse;
import com.meituan.robust.ChangeQuickRedirect;

public class ImSupportInfo extends ImApiResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int   appId;
    // 消息通道
    public int   channel;
    public long  chatId;
    public int   chatState;
    public String chatStatusMsg;
    public int   chatType;
    public String exceptionMsg;
    public int   isSupportIm;
    public long  peerUid;
    //缓存期限
    public int   cacheTime;
    public int   supportSendLocation;
    //更新时间（秒）
    public long  updateTime;
}
