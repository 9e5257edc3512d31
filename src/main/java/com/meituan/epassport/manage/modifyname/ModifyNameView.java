/*
 * Screen side of the name change: the presenter reports success through onNameModified and a
 * failed request through showError.
 */
package com.meituan.epassport.manage.modifyname;

import com.meituan.epassport.base.ui.ActivityHost;

public interface ModifyNameView extends ActivityHost {
    void onNameModified();

    void showError(Throwable throwable);
}
