/*
 * Stateless Observable.Transformer singleton that flat-maps an upstream Observable of responses
 * through ResponseMapper via RxTransformers.applyFlatMap.
 */
package com.meituan.epassport.base.rx;

import rx.Observable;

public class ResponseTransformer implements Observable.Transformer {
    public static final ResponseTransformer instance = new ResponseTransformer();

    @Override
    public Object call(Object upstream) {
        return RxTransformers.applyFlatMap(((Observable) upstream));
    }
}
