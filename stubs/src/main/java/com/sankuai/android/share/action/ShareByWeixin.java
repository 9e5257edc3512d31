// Stand-in for the share library's WeChat share, through the real WeChat SDK: it builds the message (a
// mini-program card, an image, a web page or a text, from the share data and the image handed to b) and
// sends it to WeChat friends or Moments. When the SDK does not take the request (no WeChat app here),
// the share fails with the reason the SDK gives (WeChat not installed, or not reached). When it does,
// the share waits for WeChat's answer, which wxapi.WXEntryActivity passes on in the "weixinshare"
// broadcast (extra "result": the SDK's error code).
package com.sankuai.android.share.action;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.msi.util.WxConfigUtils;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.constant.a;
import com.sankuai.android.share.interfaces.b;
import com.sankuai.android.share.interfaces.c;
import com.sankuai.android.share.interfaces.d;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ShareByWeixin {
    private static final String ACTION_RESULT = "weixinshare";
    private final Context context;
    private final b.a channel;
    private Bitmap image;

    public ShareByWeixin(Context context, b.a channel) {
        this.context = context.getApplicationContext();
        this.channel = channel;
    }

    /** The WeChat SDK's handle for this app, under the host's WeChat app id; it checks WeChat's signature. */
    public static IWXAPI createApi(Context context) {
        return WXAPIFactory.createWXAPI(context, WxConfigUtils.getWxAppId(context), true);
    }

    public void b(Bitmap bitmap) {
        image = bitmap;
    }

    public void a(ShareBaseBean bean, final d listener) {
        IWXAPI api = createApi(context);
        api.registerApp(WxConfigUtils.getWxAppId(context));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message(bean);
        req.scene = channel == b.a.WEIXIN_CIRCLE ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                context.unregisterReceiver(this);
                int result = intent.getIntExtra("result", BaseResp.ErrCode.ERR_COMM);
                if (result == BaseResp.ErrCode.ERR_OK) {
                    listener.a(channel, c.a.COMPLETE, null);
                } else if (result == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    listener.a(channel, c.a.CANCEL, a.a_2.Cancelled);
                } else {
                    listener.a(channel, c.a.FAILED, a.a_2.FailedShared);
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_RESULT);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        if (!api.sendReq(req)) {
            context.unregisterReceiver(receiver);
            listener.a(channel, c.a.FAILED, api.isWXAppInstalled() ? a.a_2.FailedAwakeApp : a.a_2.Uninstalled);
        }
    }

    private WXMediaMessage message(ShareBaseBean bean) {
        WXMediaMessage.IMediaObject object;
        if (!TextUtils.isEmpty(bean.getMiniProgramPath())) {
            WXMiniProgramObject card = new WXMiniProgramObject();
            card.webpageUrl = bean.getUrl();
            card.userName = bean.getMiniProgramId();
            card.path = bean.getMiniProgramPath();
            card.miniprogramType = bean.getMiniProgramType();
            card.withShareTicket = bean.isWithShareTicket();
            object = card;
        } else if (image != null && TextUtils.isEmpty(bean.getUrl())) {
            object = new WXImageObject(image);
        } else if (bean.isImageShare() || bean.isLocalImage()) {
            WXImageObject picture = new WXImageObject();
            picture.imagePath = bean.getImgUrl();
            object = picture;
        } else if (!TextUtils.isEmpty(bean.getUrl())) {
            object = new WXWebpageObject(bean.getUrl());
        } else {
            object = new WXTextObject(bean.getContent());
        }
        WXMediaMessage message = new WXMediaMessage(object);
        message.title = bean.getTitle();
        message.description = bean.getContent();
        if (image != null) {
            message.setThumbImage(Bitmap.createScaledBitmap(image, 120, 120, true));
        }
        return message;
    }
}
