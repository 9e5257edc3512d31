/*
 * Hosts the device-management screen. It removes the title bar, inflates the shared container
 * layout and, only when there is no saved state, places a new EPassportDeviceManageFragment into
 * the container.
 */
package com.meituan.epassport.manage.device.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.meituan.epassport.manage.ManageResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 设备管理
 */
public class EPassportDeviceManageAcitvity extends AppCompatActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // If PatchProxy reports a replacement for this method, the call is handed to it and the
        // body below is skipped.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 6600263)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 6600263);
            return;
        }
        super.onCreate(savedInstanceState);
        //去除标题栏
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title request above has to come before this call, because Android does not accept
        // window feature requests once content has been set.
        setContentView(ManageResources.Layout2.epassport_activity_common_layout);
        // Runs at once and does not throw if state was already saved. On recreation the restored
        // fragment is kept.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(ManageResources.Id.container, EPassportDeviceManageFragment.newInstance())
                    .commitNowAllowingStateLoss();
        }
    }

    /**
     * Patch hook that every PatchProxy check in this class receives.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
