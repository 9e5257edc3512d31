/*
 * Callbacks the presenter uses to report a login's token on success or its error.
 */
package com.meituan.epassport.manage.addaccount;

import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.ui.ActivityHost;

public interface AddAccountView extends ActivityHost {
    void onLoginSuccess(TokenBaseModel baseModel);

    void onLoginError(Throwable error);
}
