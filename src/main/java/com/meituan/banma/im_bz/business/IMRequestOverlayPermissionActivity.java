/*
 * Shows a dialog asking the user to allow drawing over other apps; its confirm button opens the
 * system overlay-permission settings for this package. The dialog is built in onResume whenever
 * none is visible, so coming back to the activity from settings brings up a fresh one. Dismissing
 * the dialog calls OverlayPermissionCallback, which goes through closeFromDialog and
 * finishActivity to finish. finish then removes the closing animation.
 */
package com.meituan.banma.im_bz.business;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.banma.base.common.ContextHolder;
import com.meituan.banma.base.common.ui.BaseActivity;
import com.meituan.banma.base.common.ui.dialog.v2.BmDialog;
import com.meituan.banma.base.common.utils.ToastUtils;
import com.meituan.banma.im_bz.ImBzResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 唤起“绘制在其他应用上”权限设置弹框的页面
 */
public class IMRequestOverlayPermissionActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept so onResume can tell whether its dialog is still showing and avoid stacking a second
     * one.
     */
    public BmDialog permissionDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        Object[] args = {savedInstanceState, persistentState};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6862882)) {
            PatchProxy.accessDispatch(args, this, redirect, 6862882);
            return;
        }
        // Only hands off to the base class; this two-argument onCreate sets up nothing for the
        // dialog.
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * Private, so OverlayPermissionCallback reaches it only through the static closeFromDialog.
     */
    private void finishActivity() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11983071)) {
            PatchProxy.accessDispatch(args, this, redirect, 11983071);
            return;
        }
        finish();
    }

    @Override
    public void onResume() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4966581)) {
            PatchProxy.accessDispatch(args, this, redirect, 4966581);
            return;
        }
        super.onResume();
        // A dialog that is still visible is kept rather than rebuilt.
        if (permissionDialog != null && permissionDialog.isVisible()) {
            return;
        }
        /**
         * 弹框引导用户跳转到设置页变更权限
         */
        final Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
        // The intent built just above uses a package: URI, so the settings page opens on this
        // app's own overlay permission.
        BmDialog.Builder mBuilder = new BmDialog.Builder(this);
        // The left cancel button has no click listener, and the right button opens settings;
        // setCancelable(true) lets the user cancel the dialog, and any dismissal ends the activity
        // through the listener set below.
        permissionDialog = mBuilder.setMessage(getString(ImBzResources.string.im_remind_tip)).
                setButtons(getString(ImBzResources.string.im_text_cancel),
                        ImBzResources.color.black, false, ImBzResources.drawable.bg_imbz_button_dddddd_stroke, null,
                        getString(ImBzResources.string.im_open_setting), ImBzResources.color.black, true,
                        ImBzResources.drawable.base_button_right_yellow, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // The intent is final so this anonymous listener can capture
                                    // it.
                                    startActivity(intent);
                                } catch (Throwable e) {
                                    // Catching Throwable covers devices with no activity for this
                                    // settings action; the user sees an error toast instead of a
                                    // crash.
                                    ToastUtils.show(ContextHolder.getContext(), ImBzResources.string.im_open_setting_error, true);
                                }
                            }
                        }).setCancelable(true).build();
        permissionDialog.show();
        // The listener is attached right after show(), so each dismissal of this dialog finishes
        // the activity.
        permissionDialog.setOnDismissListener(new OverlayPermissionCallback(this));
    }

    @Override
    public void finish() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13139325)) {
            PatchProxy.accessDispatch(args, this, redirect, 13139325);
            return;
        }
        super.finish();
        // Zero for both animation resources disables the exit transition, so the page closes
        // without animation.
        overridePendingTransition(0, 0);
    }

    /**
     * Static bridge that lets OverlayPermissionCallback trigger the private finishActivity.
     */
    public static void closeFromDialog(IMRequestOverlayPermissionActivity activity) {
        activity.finishActivity();
    }
}
