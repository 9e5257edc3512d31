/*
 * Stateless Func1 singleton that casts each item to EPassportApiResponse and returns
 * TokenExpiryMapper.mapExpiry's result, the same response with its expiry times made absolute.
 */
package com.meituan.epassport.base.rx;

import com.meituan.epassport.base.network.model.EPassportApiResponse;

import rx.functions.Func1;

public class TokenExpiryFunc implements Func1 {
    public static final TokenExpiryFunc instance = new TokenExpiryFunc();

    @Override
    public Object call(Object o) {
        return TokenExpiryMapper.mapExpiry(((EPassportApiResponse) o));
    }
}
