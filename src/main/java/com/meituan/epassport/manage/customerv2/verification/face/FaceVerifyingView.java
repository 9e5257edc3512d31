/*
 * Adds a single completion callback, onFaceVerifyFinished, to the ActivityHost contract.
 */
package com.meituan.epassport.manage.customerv2.verification.face;

import com.meituan.epassport.base.ui.ActivityHost;

public interface FaceVerifyingView extends ActivityHost {
    void onFaceVerifyFinished();
}
