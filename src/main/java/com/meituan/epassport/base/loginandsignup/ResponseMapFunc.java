/*
 * Map step that casts each emitted value to EPassportApiResponse and replaces it with the result
 * of the presenter's validateResponse; a value of any other type fails the cast.
 */
package com.meituan.epassport.base.loginandsignup;

import com.meituan.epassport.base.network.model.EPassportApiResponse;

import rx.functions.Func1;

public class ResponseMapFunc implements Func1 {
    public final LoginOrSignUpPresenterImpl controller;

    public ResponseMapFunc(LoginOrSignUpPresenterImpl controller) {
        this.controller = controller;
    }

    @Override
    public Object call(Object loginResponse) {
        return controller.validateResponse((EPassportApiResponse) loginResponse);
    }
}
