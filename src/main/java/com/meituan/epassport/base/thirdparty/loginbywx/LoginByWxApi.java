/*
 * Contract for the Wx login helper: loading-state control plus release() and getCode().
 */
package com.meituan.epassport.base.thirdparty.loginbywx;

import com.meituan.epassport.base.LoadingView;

public interface LoginByWxApi extends LoadingView {

    void release();

    String getCode();

}
