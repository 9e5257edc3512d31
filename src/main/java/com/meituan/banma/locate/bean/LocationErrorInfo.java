/*
 * Computes a bit mask of location settings that block positioning, and also holds integer codes
 * for kinds of location errors and timeouts. getSettingPermissionError starts from 0 and ORs in a
 * flag when coarse-location permission is missing and another for each disabled GPS or network
 * provider, so 0 means it found none of these problems.
 */
package com.meituan.banma.locate.bean;

import android.content.Context;
import android.location.LocationManager;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.banma.permission.PermissionChecker;
import com.meituan.banma.permission.Permissions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 封装定位反馈信息
 */
public class LocationErrorInfo extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int TYPE_TENCENT_SDK_ERROR = 1;
    public static int TYPE_MEITUAN_SDK_ERROR = 2;
    public static int TYPE_MEITUAN_TIMEOUT = 4;
    public static int TYPE_TENCENT_TIMEOUT = 3;
    public static int TYPE_ONCE_TIMEOUT = 1;
    public static int TYPE_CONTINUE_TIMEOUT = 2;
    public static int TYPE_WIFI_SCAN_FREQUENT = 5;
    public static int TYPE_SETTING_PERMISSION_MISSING;
    public static int TYPE_INTIME;

    /**
     * Bit flags for getSettingPermissionError's result; ALL_SETTING_PERMISSION_DONE is the empty
     * mask.
     */
    public static int FINE_LOCATION_PERMISSION = 0X0001;
    public static int COARSE_LOCATION_PERMISSION = 0X0002;
    public static int GPS_PROVIDER_DISABLED = 0X0004;
    public static int NETWORK_PROVIDER_DISABLED = 0X0008;
    public static int ALL_SETTING_PERMISSION_DONE = 0;

    public static int getSettingPermissionError(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 443885)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 443885);
        }
        int settingPermissionError = ALL_SETTING_PERMISSION_DONE;
        // A null context yields -1, which lies outside the 0 to 14 range the checks below can
        // produce.
        if (null != context) {

            if (!PermissionChecker.hasPermissions(context, Permissions.Group.COARSE_LOCATION)) {
                settingPermissionError |= COARSE_LOCATION_PERMISSION;
            }
            // The provider checks run whatever the permission result was, so flags add up; for
            // example, missing coarse permission with GPS off gives 2 | 4 = 6.
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                //若禁止GPS，则GPS不可用
                settingPermissionError |= GPS_PROVIDER_DISABLED;
            }
            if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                //若禁止NETWORK，则NETWORK不可用
                settingPermissionError |= NETWORK_PROVIDER_DISABLED;
            }
        } else {
            settingPermissionError = -1;
        }
        return settingPermissionError;
    }

}
