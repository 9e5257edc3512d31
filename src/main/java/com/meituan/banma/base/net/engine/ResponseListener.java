package com.meituan.banma.base.net.engine;

/**
 * Result of a BaseRequest, delivered on the main thread.
 */
public interface ResponseListener {
    void onResponse(BaseBanmaResponse response);

    void onError(BanmaNetError error);
}
