/*
 * Callbacks the presenter drives. refreshState is called before each request, dismissPopup as
 * results arrive, and the show and on methods report account-check, sign-up, login and
 * mobile-switch outcomes. getActivity2 comes from ActivityHost.
 */
package com.meituan.epassport.base.loginandsignup;

import com.meituan.epassport.base.login.model.MobileInfoNew;
import com.meituan.epassport.base.network.model.MobileSwitchResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.ui.ActivityHost;

public interface LoginOrSignUpView extends ActivityHost {

    void refreshState();

    void dismissPopup();

    void showAccountCheckError(Throwable throwable);

    void showSignUpError(Throwable throwable);

    void onLoginComplete();

    void onAccountChecked();

    void showLoginError(Throwable throwable);

    void showMobileSwitch(MobileInfoNew mobileInfoNew, MobileSwitchResponse mobileSwitchResponse, boolean bindThirdPart, String authCode);

    void onTokenReceived(TokenBaseModel tokenBaseModel);
}
