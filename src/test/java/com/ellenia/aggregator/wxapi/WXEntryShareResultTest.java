/*
 * Starts the app past the consent dialog, registers a receiver for the "weixinshare" broadcast and
 * launches WXEntryActivity with a share response packed the way the WeChat SDK packs it. It then
 * checks that exactly one broadcast arrives carrying the response's errCode as "result", and that
 * the entry activity finishes.
 */
package com.ellenia.aggregator.wxapi;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.ellenia.aggregator.AppHost;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * WeChat hands the share result to the exported entry activity, as its SDK builds the intent; the entry passes
 * it on in the "weixinshare" broadcast and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryShareResultTest {

    @Test
    public void shareResultIsBroadcastAndTheEntryFinishes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity consent = AppHost.launch(app, AppHost.launcherIntent(app));
        AppHost.click(AppHost.topDialog(), "dialog_confirm");
        assertNotNull(AppHost.next(app, consent));
        final List<Intent> received = new ArrayList<>();
        // The receiver is registered before the entry is launched, so the broadcast sent while
        // handling the intent is not missed.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("weixinshare"));

        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle bundle = new Bundle();
        // The response writes its own fields into the bundle, so the intent carries errCode in the
        // form the entry reads back.
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        // Besides the response bundle, the intent carries the SDK's message extras: token key,
        // content, SDK version and sending package. The checksum extra is the SDK helper's result
        // over that same content, version and package.
        Intent fromWeChat = new Intent().setClassName(app, "com.ellenia.aggregator.wxapi.WXEntryActivity").putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a(content, Build.SDK_INT, "com.tencent.mm"));
        Activity entry = AppHost.launch(app, fromWeChat);
        // Draining the main looper delivers the broadcast to the receiver before the assertions
        // run.
        ShadowLooper.idleMainLooper();

        assertEquals(1, received.size());
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, received.get(0).getIntExtra("result", 0));
        assertTrue(entry.isFinishing());
    }
}
