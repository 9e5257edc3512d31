// Stand-in for the business pay SDK's entry (com.meituan.android.bizpaysdk). It is a billing service
// stand-in: no cashier and no payment exist here, so every payment it is asked for ends unpaid.
package com.meituan.android.bizpaysdk.manager.export;

import android.app.Activity;

public class MTBizPayManager {
    public static final MTBizPayManager INSTANCE = new MTBizPayManager();

    public static final int CODE_UNPAID = -1;

    public interface PayResultListener {
        void onPaySuccess(String tradeNo);

        void onPayFail(String tradeNo, int code, String message);
    }

    public volatile boolean debugMode;
    public volatile com.meituan.android.bizpaysdk.delegate.MTBizPayConfigDelegate config;

    public void enableDebugMode(boolean debug) {
        this.debugMode = debug;
    }

    /** keeps the app's config for the cashier */
    public void init(com.meituan.android.bizpaysdk.delegate.MTBizPayConfigDelegate delegate) {
        this.config = delegate;
    }

    /**
     * Asks the cashier to pay the trade; the stand-in answers that it stays unpaid.
     */
    public void startPay(Activity activity, String tradeNo, String payToken, PayResultListener listener) {
        if (listener != null) {
            listener.onPayFail(tradeNo, CODE_UNPAID, "unpaid");
        }
    }
}
