package com.ellenia.aggregator.mmp.api;

import com.meituan.mmp.main.IApiCallback;

/**
 * Runnable that passes the api and callback into GetUserInfoApi.dispatchUserInfo; no time is
 * carried.
 */
public class GetUserInfoTask implements Runnable {
    public final GetUserInfoApi api;
    public final IApiCallback callback;

    public GetUserInfoTask(GetUserInfoApi api, IApiCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void run() {
        GetUserInfoApi.dispatchUserInfo(api, callback);
    }
}
