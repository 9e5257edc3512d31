/*
 * Stand-in for the cashier SDK's WeChat pay result handler (a pay service, not rebuilt): it keeps the last
 * response that WXPayEntryActivity hands over, so the cashier side (or a test) can read it.
 */
package com.meituan.android.cashier.bridge.thirdpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXPayResultHandler {
    private static final WXPayResultHandler INSTANCE = new WXPayResultHandler();
    public volatile BaseResp lastResp;

    public static WXPayResultHandler getInstance() {
        return INSTANCE;
    }

    public void handleResp(BaseResp resp) {
        lastResp = resp;
    }
}
