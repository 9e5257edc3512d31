/*
 * Callbacks the presenter uses to report each request's outcome. The presenter dismisses the popup
 * before calling any of them.
 */
package com.meituan.epassport.base.signup;

import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.ui.ActivityHost;

public interface SignUpView extends ActivityHost {

    void onSmsCodeSent();

    void onSmsCodeFailed(Throwable t);

    void onSignUpSuccess(TokenBaseModel model);

    void onSignUpFailed(Throwable t);
}
