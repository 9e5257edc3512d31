/*
 * Passes a token body to the view's showToken; both response checks in the presenter receive one,
 * built for the same view.
 */
package com.meituan.epassport.base.login.chooseaccount;

import com.meituan.epassport.base.network.model.TokenBaseModel;

import rx.functions.Action1;

public class ShowTokenAction implements Action1{
    private final ChooseAccountView view;

    public ShowTokenAction(ChooseAccountView view) {
        this.view = view;
    }

    @Override
    public void call(Object body) {
        view.showToken((TokenBaseModel) body);
    }
}
