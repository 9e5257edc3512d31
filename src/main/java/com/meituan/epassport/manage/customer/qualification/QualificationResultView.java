/*
 * Callbacks for a submit outcome, success or a failure Throwable, on an ActivityHost.
 */
package com.meituan.epassport.manage.customer.qualification;

import com.meituan.epassport.base.ui.ActivityHost;

public interface QualificationResultView extends ActivityHost {
    void onSubmitSucceeded();
    void onSubmitFailed(Throwable e);
}
