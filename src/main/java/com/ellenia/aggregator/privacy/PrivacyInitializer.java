/*
 * Sets up privacy and permission support for the application. It passes d.a an object that
 * supplies the UUID, the app_code string and the logo icon id. It passes the monitor's d.a an
 * object whose three methods answer false, true and true. It then gives Permissionner its dialog
 * item layout and the display settings for four permission groups.
 */
package com.ellenia.aggregator.privacy;

import android.app.Application;

import com.ellenia.aggregator.R;
import com.ellenia.aggregator.app.AppInfo;
import com.meituan.android.privacy.impl.d;
import com.meituan.android.privacy.impl.monitor.e;
import com.meituan.android.privacy.interfaces.z;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.permissionner.Permissionner;

public class PrivacyInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PrivacyInitializer() {
    }

    public static void initialize(Application application) {

        Object[] args = new Object[]{application};
        ChangeQuickRedirect changeQuickRedirect = PrivacyInitializer.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3869472)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3869472);
            return;
        }

        d.a(application, new z() {
            @Override
            public String b() {
                // Read from AppInfo on each call, so the value is whatever AppInfo holds at that
                // moment, not at initialization.
                return AppInfo.getUuid();
            }

            @Override
            public String c() {
                // Looked up through the captured application's resources on every call.
                return application.getResources().getString(R.string.app_code);
            }

            @Override
            public int a() {
                return R.mipmap.ic_logo;
            }
        });

        com.meituan.android.privacy.impl.monitor.d.a(new e() {
            @Override
            public boolean a() {
                // The three answers are fixed constants, so no runtime state changes them.
                return false;
            }

            @Override
            public boolean b() {
                return true;
            }

            @Override
            public boolean c() {
                return true;
            }
        });

        // 初始化Permissionner
        Permissionner.setItemLayoutResource(R.layout.common_dialog_permission);
        // Each key is a platform permission-group name. All four groups share the common icon and
        // differ only in their title and description strings.
        Permissionner.setGroupConfig("android.permission-group.PHONE", new Permissionner.GroupConfig(Integer.valueOf(R.drawable.icon_permission_common), Integer.valueOf(R.string.permission_phone_state_title), Integer.valueOf(R.string.permission_phone_state_des)));
        Permissionner.setGroupConfig("android.permission-group.STORAGE", new Permissionner.GroupConfig(Integer.valueOf(R.drawable.icon_permission_common), Integer.valueOf(R.string.permission_storage_title), Integer.valueOf(R.string.permission_storage_des)));
        Permissionner.setGroupConfig("android.permission-group.LOCATION", new Permissionner.GroupConfig(Integer.valueOf(R.drawable.icon_permission_common), Integer.valueOf(R.string.permission_location_title), Integer.valueOf(R.string.permission_location_des)));
        Permissionner.setGroupConfig("android.permission-group.CAMERA", new Permissionner.GroupConfig(Integer.valueOf(R.drawable.icon_permission_common), Integer.valueOf(R.string.permission_camera_title), Integer.valueOf(R.string.permission_camera_des)));

    }
}
