/*
 * Contract for the phone step's view: on top of ActivityHost and ThrowableCallback, it receives
 * the outcome of an SMS code request.
 */
package com.meituan.epassport.manage.customerv2.verification.phone;

import com.meituan.epassport.base.ui.ActivityHost;
import com.meituan.epassport.manage.customerv2.verification.ThrowableCallback;

public interface PhoneVerificationView extends ActivityHost, ThrowableCallback {
    void onSmsCodeError(Throwable th);

    void onSmsCodeSent();
}
