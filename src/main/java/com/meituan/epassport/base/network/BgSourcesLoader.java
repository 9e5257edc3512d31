/*
 * Fetches background sources for the SDK's current token and passes them to the given
 * StrategyLevels. The request runs on the io scheduler and both callbacks run on the Android main
 * thread.
 */
package com.meituan.epassport.base.network;

import android.support.annotation.NonNull;

import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.rx.ApiCallback;
import com.meituan.epassport.base.rx.SafeResponseSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BgSourcesLoader {
    public static void fetchBgSources(@NonNull final StrategyLevels levels) {
        ApiFactory.getInstance().getBgSources(EPassportSdkManager.getToken()).
            subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread()).
            subscribe(new SafeResponseSubscriber(new ApiCallback<EPassportApiResponse<TokenBaseModel>>() {
                @Override
                public void onNext(EPassportApiResponse<TokenBaseModel> response) {
                    // getData and getBizAcct are dereferenced without null checks, so a response
                    // missing either throws NullPointerException inside onNext.
                    TokenBaseModel accountResponse = response.getData();
                    levels.setBgSources(accountResponse.getBizAcct().getBgSources());
                }

                @Override
                public void onError(Throwable throwable) {
                    // Request errors delivered to this callback go to levels.onFailure, on the
                    // main thread like the success path.
                    levels.onFailure(throwable);
                }
            }));
    }

}
