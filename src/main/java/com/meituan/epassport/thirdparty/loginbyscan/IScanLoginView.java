/*
 * View side of scan login: it either moves on to the confirm step or shows a scan error.
 */
package com.meituan.epassport.thirdparty.loginbyscan;

import com.meituan.epassport.base.ui.ActivityHost;

public interface IScanLoginView extends ActivityHost {

    void navigateToConfirm();

    void showScanError(Throwable throwable);


}
