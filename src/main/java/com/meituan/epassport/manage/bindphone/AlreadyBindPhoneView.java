/*
 * Interface that combines LoadingView with FindByAccountPresenter and adds no members of its own.
 */
package com.meituan.epassport.manage.bindphone;

import com.meituan.epassport.base.LoadingView;
import com.meituan.epassport.manage.customer.find.byaccount.FindByAccountPresenter;

public interface AlreadyBindPhoneView extends LoadingView, FindByAccountPresenter {
}
