// Stand-in for the Retrofit fork's call that MSC builds by hand: a request set later, the given interceptors and
// call factory, and the raw body handed back as it is.
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.util.List;

public class MSCClientCall extends ClientCall<ResponseBody> {

    public MSCClientCall(RawCall.Factory callFactory, List<Interceptor> interceptors) {
        super(callFactory, interceptors, null, new Converter<ResponseBody, ResponseBody>() {
            @Override
            public ResponseBody convert(ResponseBody value) {
                return value;
            }
        });
    }

    public MSCClientCall setRequest(Request request) {
        setRequestInternal(request);
        return this;
    }
}
