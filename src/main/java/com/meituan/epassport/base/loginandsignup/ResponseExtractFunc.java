/*
 * Raw Func1 map step that casts the emitted value to EPassportApiResponse and returns the
 * presenter's SSO validation result, which then becomes the next value in the stream.
 */
package com.meituan.epassport.base.loginandsignup;

import com.meituan.epassport.base.network.model.EPassportApiResponse;

import rx.functions.Func1;

public class ResponseExtractFunc implements Func1 {
    public final LoginOrSignUpPresenterImpl controller;

    public ResponseExtractFunc(LoginOrSignUpPresenterImpl controller) {
        this.controller = controller;
    }

    @Override
    public Object call(Object loginResponse) {
        return controller.validateSsoResponse((EPassportApiResponse) loginResponse);
    }
}
