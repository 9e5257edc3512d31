/*
 * Contract for the scan-login presenter: one request taking the access token, the unique id and
 * the scan token, plus LoadingView's methods.
 */
package com.meituan.epassport.thirdparty.loginbyscan;

import android.support.annotation.NonNull;

import com.meituan.epassport.base.LoadingView;

public interface IScanLoginPresenter extends LoadingView {

    void requestScanLogin(@NonNull String accessToken, String uniqueId, String scanToken);

}
