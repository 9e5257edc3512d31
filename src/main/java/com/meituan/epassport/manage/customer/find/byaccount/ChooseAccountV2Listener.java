/*
 * Receives the account picked in the account-choice dialog when the ep_customer_find_account
 * switch is on, and passes it to FindAccountViewImpl.openFindAccountPage, which opens
 * CustomerFindManagerActivity with no code request.
 */
package com.meituan.epassport.manage.customer.find.byaccount;

import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.customer.phoneinactive.chooseaccount.ChooseAccListener;

public class ChooseAccountV2Listener implements ChooseAccListener {
    public final FindAccountViewImpl resultView;

    public ChooseAccountV2Listener(FindAccountViewImpl resultView) {
        this.resultView = resultView;
    }

    @Override
    public void onAccountChosen(CustomerAccountInfo.AccountInfo accountInfo) {
        FindAccountViewImpl.dispatchOpenFindAccount(resultView,accountInfo);
    }
}
