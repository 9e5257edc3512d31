/*
 * Screen actions: request a code for an account, then verify it through Yoda.
 */
package com.meituan.epassport.manage.customer.find;

import com.meituan.epassport.base.LoadingView;

public interface CustomerFindPresenter extends LoadingView {

    void requestCode(String account);

    void startYodaVerification(String code);

}
