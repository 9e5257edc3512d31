/*
 * Callbacks that the bind-phone fragment implements for ReBindPhonePresenter, which the fragment
 * constructs with itself. They cover account checks, code sending, the countdown and binding, an
 * already-bound case that carries its request map, a failure dialog and loading toggles. The
 * interface also extends ActivityHost and FindByAccountView.
 */
package com.meituan.epassport.manage.bindphone;

import com.meituan.epassport.base.ui.ActivityHost;
import com.meituan.epassport.manage.customer.find.byaccount.FindByAccountView;

import java.util.Map;

public interface BindPhoneView extends ActivityHost, FindByAccountView {
    void onAccountChecked();

    void onAlreadyBound(Map<String, String> params, String message);

    void onBindError(Throwable throwable);

    void onBindSuccess(String accountname, String displayname);

    void onCheckError(Throwable throwable);

    void onCountdownError(Throwable throwable);

    void onNetworkRetry();

    void onSendCodeError(Throwable throwable);

    void onShowBindFailedDialog(Throwable throwable);

    void resetCountdown();

    void showLoading();

    void hideLoading();
}
