/*
 * Callbacks through which the bind-email screen is told the outcome of each step: success, errors
 * at each stage, an already-bound prompt with its request parameters, countdown control, and
 * access to the host activity.
 */
package com.meituan.epassport.manage.bindemail;

import com.meituan.epassport.base.ui.ActivityHost;

import java.util.Map;

public interface BindEmailView extends ActivityHost {
    void onBindSuccess(String result);

    void onChangeRequestSubmitted(Throwable error);

    void onCodeError(Throwable error);

    void onCountdownStarted();

    void onEmailAlreadyBound(Map<String, String> params, String content);

    void onRequestError(Throwable error);

    void onSendError(Throwable error);

    void onUnbind();

    void onVerifyError(Throwable error);

    void resetCountdown();
}
