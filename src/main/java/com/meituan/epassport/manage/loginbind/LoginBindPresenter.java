package com.meituan.epassport.manage.loginbind;

import com.meituan.epassport.base.LoadingView;

/**
 * LoadingView, and onDestroy, which cancels the running requests.
 */
public interface LoginBindPresenter extends LoadingView {

    void onDestroy();
}
