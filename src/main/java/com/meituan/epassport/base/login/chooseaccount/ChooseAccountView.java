/*
 * Callbacks the presenter uses to report to the screen: the account list, the login token or
 * error, and the outcome of the WX and CT follow-up requests; getActivity2 comes from
 * ActivityHost.
 */
package com.meituan.epassport.base.login.chooseaccount;

import com.meituan.epassport.base.network.model.NeedAcctSwitch;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.ui.ActivityHost;

import java.util.List;

public interface ChooseAccountView extends ActivityHost {
    void showToken(TokenBaseModel body);

    void showError(Throwable throwable);

    void showAccountList(List<NeedAcctSwitch> needAcctSwitch);

    void showWxLoginError(Throwable throwable);

    void onWxLoginSuccess();

    void showCtLoginError(Throwable throwable);

    void onCtLoginSuccess();
}
