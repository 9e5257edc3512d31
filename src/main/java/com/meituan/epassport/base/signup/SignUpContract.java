/*
 * Presenter-side contract that only inherits LoadingView's loading methods and adds none.
 */
package com.meituan.epassport.base.signup;

import com.meituan.epassport.base.LoadingView;

public interface SignUpContract extends LoadingView {

}
