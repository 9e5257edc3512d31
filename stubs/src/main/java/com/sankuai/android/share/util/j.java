// Stand-in for the share library's share to one channel. WeChat goes through ShareByWeixin (the WeChat
// SDK); QQ and QZone are handed to QQ, which never answers here; "Copy link" puts the link (else the
// title and content) on the clipboard; "More" hands the text to the system's share chooser. A password
// share needs the library's password service, which is absent, so it fails.
package com.sankuai.android.share.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sankuai.android.share.action.ShareByWeixin;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.b;
import com.sankuai.android.share.interfaces.c;
import com.sankuai.android.share.interfaces.d;
import com.sankuai.android.share.interfaces.e;

public class j {
    public static void a(Context context, b.a channel, ShareBaseBean bean, e listener) {
        listener.a(channel, c.a.FAILED, null);
    }

    public static void a(Context context, b.a channel, ShareBaseBean bean, d listener) {
        switch (channel) {
            case WEIXIN_FRIEDN:
            case WEIXIN_CIRCLE:
                new ShareByWeixin(context, channel).a(bean, listener);
                break;
            case QQ:
            case QZONE:
                break;
            case COPY:
                String link = TextUtils.isEmpty(bean.getUrl()) ? text(bean.getTitle(), bean.getContent()) : bean.getUrl();
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(bean.getTitle(), link));
                listener.a(channel, c.a.COMPLETE, null);
                break;
            case MORE:
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_SUBJECT, bean.getTitle())
                        .putExtra(Intent.EXTRA_TEXT, text(bean.getContent(), bean.getUrl()));
                Intent chooser = Intent.createChooser(send, bean.getTitle());
                if (!(context instanceof Activity)) {
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(chooser);
                listener.a(channel, c.a.COMPLETE, null);
                break;
            default:
                listener.a(channel, c.a.FAILED, com.sankuai.android.share.constant.a.a_2.NotSupportApi);
        }
    }

    private static String text(String first, String second) {
        if (TextUtils.isEmpty(first)) {
            return second == null ? "" : second;
        }
        return TextUtils.isEmpty(second) ? first : first + " " + second;
    }
}
