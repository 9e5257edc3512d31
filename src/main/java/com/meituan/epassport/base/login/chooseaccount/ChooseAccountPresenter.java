/*
 * Presenter contract for choosing an account; it adds nothing to LoadingView's methods.
 */
package com.meituan.epassport.base.login.chooseaccount;

import com.meituan.epassport.base.LoadingView;

public interface ChooseAccountPresenter extends LoadingView {
}
