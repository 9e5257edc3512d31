/*
 * Receives WeChat SDK payment callbacks, hands each response to the cashier's WXPayResultHandler
 * singleton and closes itself. onCreate creates the SDK handle and onNewIntent reuses it, so it is
 * ready before any later intent arrives.
 */
package com.ellenia.aggregator.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.meituan.android.cashier.bridge.thirdpay.WXPayResultHandler;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * des:微信支付回调
 *
 */
public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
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
        // Keeps getIntent returning the newest callback intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp response) {
        // The payment result is handled entirely by the shared handler, and this activity only
        // forwards it.
        WXPayResultHandler.getInstance().handleResp(response);
        finish();
    }
}
