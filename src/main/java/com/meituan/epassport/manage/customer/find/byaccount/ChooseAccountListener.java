/*
 * Receives the account picked in the account-choice dialog on the older flow and passes it to
 * FindAccountViewImpl.onAccountSelected, which binds the view model and requests a code.
 */
package com.meituan.epassport.manage.customer.find.byaccount;

import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.customer.phoneinactive.chooseaccount.ChooseAccListener;

public class ChooseAccountListener implements ChooseAccListener {

    public final FindAccountViewImpl resultView;

    public ChooseAccountListener(FindAccountViewImpl resultView) {
        this.resultView = resultView;
    }

    @Override
    public void onAccountChosen(CustomerAccountInfo.AccountInfo accountInfo) {
        FindAccountViewImpl.dispatchAccountSelected(resultView, accountInfo);
    }
}
