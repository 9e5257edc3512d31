/*
 * Captures four arguments when it is constructed, so the encode call can run later on whatever
 * executor or handler receives this Runnable. The fields are final, so run sees exactly the values
 * passed to the constructor.
 */
package com.ellenia.aggregator.mmp.api;

import com.meituan.mmp.main.IApiCallback;
import com.sankuai.meituan.tte.TteCryptor;

/**
 * Runnable that passes the api, cryptor, text and callback, unchanged, into
 * TTEEncodedApi.encodeTextFor.
 */
public class PageEventSender implements Runnable {
    public final TTEEncodedApi api;
    public final TteCryptor cryptor;
    public final String plainText;
    public final IApiCallback callback;

    public PageEventSender(TTEEncodedApi api, TteCryptor cryptor, String plainText, IApiCallback callback) {
        this.api = api;
        this.cryptor = cryptor;
        this.plainText = plainText;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Nothing is checked or transformed here; null arguments reach encodeTextFor as they are.
        TTEEncodedApi.encodeTextFor(api, cryptor, plainText, callback);
    }
}
