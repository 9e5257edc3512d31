/*
 * Dismiss listener for the overlay-permission dialog that closes the owning activity through
 * closeFromDialog as soon as the dialog is dismissed.
 */
package com.meituan.banma.im_bz.business;

import com.meituan.banma.base.common.ui.dialog.BaseDialogFragment;

public class OverlayPermissionCallback implements BaseDialogFragment.OnDismissListener {
    public final IMRequestOverlayPermissionActivity activity;

    public OverlayPermissionCallback(final IMRequestOverlayPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        IMRequestOverlayPermissionActivity.closeFromDialog(activity);
    }
}
