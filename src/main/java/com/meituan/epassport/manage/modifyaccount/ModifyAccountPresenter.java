/*
 * Presenter type that adds no members of its own to LoadingView.
 */
package com.meituan.epassport.manage.modifyaccount;

import com.meituan.epassport.base.LoadingView;

public interface ModifyAccountPresenter extends LoadingView {

}
