/*
 * Receives WeChat SDK callbacks for login authorization and sharing, forwards each response to the
 * app as a broadcast and closes. onCreate creates the SDK handle and onNewIntent reuses it, so it
 * must exist before any later intent arrives.
 */
package com.ellenia.aggregator.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.meituan.banma.nativecore.NativeLogger;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * des:微信分享回调
 *
 */

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the newest callback intent instead of the one that first
        // created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    // 微信发送请求到应用时调用，可根据req处理响应内容
    @Override
    public void onReq(BaseReq baseReq) {

    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp resp) {
        // Stays empty for share responses, because only authorization responses carry a code.
        String code = "";

        //判断是授权还是分享
        if (resp instanceof SendAuth.Resp) {  //授权回调
            code = ((SendAuth.Resp) resp).code;
        }

        NativeLogger.log("WXEntryActivity", "onResp: errCode=" + resp.errCode + " code=" + code);
        Intent intent = new Intent();
        intent.putExtra("result", resp.errCode);
        intent.putExtra("code", code);
        // Receivers listen for this action and read "result", the SDK error code, and "code".
        intent.setAction("weixinshare");
        // Limits delivery to receivers inside this app's own package.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        finish();
    }

}
