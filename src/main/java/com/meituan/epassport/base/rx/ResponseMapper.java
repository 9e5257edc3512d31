/*
 * Stateless Func1 singleton that casts each item to EPassportApiResponse and hands it to
 * RxTransformers.toObservable, yielding a single-item Observable or an error for flatMap.
 */
package com.meituan.epassport.base.rx;

import com.meituan.epassport.base.network.model.EPassportApiResponse;

import rx.functions.Func1;

public class ResponseMapper implements Func1 {
    public static final ResponseMapper instance = new ResponseMapper();

    @Override
    public Object call(Object o) {
        return RxTransformers.toObservable(((EPassportApiResponse) o));
    }
}
