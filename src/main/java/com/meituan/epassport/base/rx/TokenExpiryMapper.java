/*
 * Rewrites relative token lifetimes in a response, in place, into absolute epoch-second times.
 * expiryMapper returns TokenExpiryFunc, which calls mapExpiry; applyExpiry picks the AccessToken
 * from TokenBaseModel or RefreshToken data, and toAbsoluteExpiry adds the current time to it. Each
 * response must pass through only once, because every run adds the current time again.
 */
package com.meituan.epassport.base.rx;

import com.meituan.epassport.base.network.model.AccessToken;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.RefreshToken;
import com.meituan.epassport.base.network.model.TokenBaseModel;

import rx.functions.Func1;

public class TokenExpiryMapper {
    public static <T> Func1<EPassportApiResponse<T>, EPassportApiResponse<T>> expiryMapper() {
        return TokenExpiryFunc.instance;
    }

    private static EPassportApiResponse applyExpiry(EPassportApiResponse rsp) {
        // Null data, or data of any other type, is returned untouched.
        if (rsp.getData() instanceof TokenBaseModel) {
            TokenBaseModel token = (TokenBaseModel) rsp.getData();
            if (token != null)
                toAbsoluteExpiry(token.getAccessToken());
        } else if (rsp.getData() instanceof RefreshToken) {
            RefreshToken refreshToken = (RefreshToken) rsp.getData();
            if (refreshToken != null)
                toAbsoluteExpiry(refreshToken.getToken());
        }
        return rsp;
    }

    private static void toAbsoluteExpiry(AccessToken accessToken) {
        if (accessToken == null)
            return;
        int refreshIn = accessToken.getRefreshIn();
        int expireIn = accessToken.getExpireIn();
        // Current epoch seconds, truncated to int. For example, at a current time of 1,000,000, a
        // refreshIn of 3600 becomes 1,003,600 and an expireIn of 7200 becomes 1,007,200.
        int currentTime = (int) (System.currentTimeMillis() / 1000);
        accessToken.setRefreshIn(refreshIn + currentTime);
        accessToken.setExpireIn(expireIn + currentTime);
    }


    public static EPassportApiResponse mapExpiry(EPassportApiResponse rsp) {
        return TokenExpiryMapper.applyExpiry(rsp);
    }
}
