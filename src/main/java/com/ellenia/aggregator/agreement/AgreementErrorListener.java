/*
 * Single shared listener that forwards each error reported by ArbiterHook, with its context, class
 * name, throwable and options, to AgreementManager.handleError.
 */
package com.ellenia.aggregator.agreement;

import android.content.Context;
import android.os.Bundle;

import com.sankuai.meituan.arbiter.hook.ArbiterHook;

public class AgreementErrorListener implements ArbiterHook.OnErrorListener {
    public static final AgreementErrorListener INSTANCE = new AgreementErrorListener();

    @Override
    public void onError(Context context, String className, Throwable throwable, Bundle options) {
        AgreementManager.handleError(context, className, throwable, options);
    }
}
