/*
 * Presenter contract that declares nothing of its own; it only inherits the LoadingView callbacks.
 */
package com.meituan.epassport.base.loginandsignup;

import com.meituan.epassport.base.LoadingView;

public interface LoginOrSignUpPresenter extends LoadingView {

}
