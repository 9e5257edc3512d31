/*
 * Presenter type for the find-by-account screen; declares nothing beyond CustomerFindPresenter.
 */
package com.meituan.epassport.manage.customer.find.byaccount;

import com.meituan.epassport.manage.customer.find.CustomerFindPresenter;

public interface FindByAccountPresenter extends CustomerFindPresenter {


}
