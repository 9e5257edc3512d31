package com.meituan.epassport.manage.customer.phoneinactive.chooseaccount;

import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;

/**
 * Told which account the user confirmed in the choose-account dialog.
 */
public interface ChooseAccListener {
    void onAccountChosen(CustomerAccountInfo.AccountInfo accountInfo);
}
