/*
 * Combines ActivityHost and ThrowableCallback and adds showError, which the presenter calls when
 * the find-verify request fails.
 */
package com.meituan.epassport.manage.customerv2.verification.face;

import com.meituan.epassport.base.ui.ActivityHost;
import com.meituan.epassport.manage.customerv2.verification.ThrowableCallback;

public interface FaceVerificationView extends ActivityHost, ThrowableCallback {
    void showError(Throwable throwable);
}
