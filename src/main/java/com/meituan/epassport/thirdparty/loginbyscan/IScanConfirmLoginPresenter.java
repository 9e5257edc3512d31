/*
 * Contract for the confirm-login presenter: one request taking the token, a status, the unique id
 * and the uuid, plus LoadingView's methods.
 */
package com.meituan.epassport.thirdparty.loginbyscan;

import android.support.annotation.NonNull;

import com.meituan.epassport.base.LoadingView;

public interface IScanConfirmLoginPresenter extends LoadingView{

    void requestConfirmLogin(@NonNull String accessToken, int status, String uniqueId, String uuid);
}
