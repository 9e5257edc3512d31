/*
 * Stand-in for the risk-verification (Yoda) SDK's entry: no captcha or slider can be shown here, so a
 * verification ends at once. It passes with the response code that a start or a test set with
 * setResponseCode; with none set it is cancelled.
 */
package com.meituan.android.yoda;

import android.app.Activity;

public class YodaConfirm {
    private static volatile String responseCode;

    private final YodaResponseListener listener;

    private YodaConfirm(YodaResponseListener listener) {
        this.listener = listener;
    }

    public static YodaConfirm getInstance(Activity activity, YodaResponseListener listener) {
        return new YodaConfirm(listener);
    }

    /** the response code the next verifications pass with; null cancels them */
    public static void setResponseCode(String code) {
        responseCode = code;
    }

    /** the business's look of the verification page (its title); kept, as no page is shown here */
    public YodaConfirm registerBusinessUIConfig(e.Config config) {
        return this;
    }

    public void startConfirm(String requestCode) {
        String code = responseCode;
        if (code != null) {
            listener.onYodaResponse(requestCode, code);
        } else {
            listener.onCancel(requestCode);
        }
    }
}
