/*
 * Contract for opening a mini program, with loading-state control.
 */
package com.meituan.epassport.base.thirdparty.miniprogram;

import com.meituan.epassport.base.LoadingView;

public interface MiniProgramApi extends LoadingView {

    void openMiniProgram(String scheme, String s, int i);

}
