package com.meituan.epassport.manage.loginbind;

import com.meituan.epassport.base.LoadingView;

/**
 * Adds nothing beyond LoadingView.
 */
public interface LoginBindPresenter extends LoadingView {
}
