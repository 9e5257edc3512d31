/*
 * Supplies a default account-choice check whose accept method turns down every token model it is
 * given, without reading it.
 */
package com.meituan.epassport.base.login;

import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.robust.ChangeQuickRedirect;

public class AccountChooseCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean accept(TokenBaseModel tokenBean) {
        return false;
    }
}
