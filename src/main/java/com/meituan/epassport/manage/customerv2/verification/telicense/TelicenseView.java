/*
 * View contract for the license step, adding a license display and two request-specific error
 * displays to what ActivityHost and ThrowableCallback provide.
 */
package com.meituan.epassport.manage.customerv2.verification.telicense;

import com.meituan.epassport.base.ui.ActivityHost;
import com.meituan.epassport.manage.customerv2.verification.ThrowableCallback;

public interface TelicenseView extends ActivityHost, ThrowableCallback {

    void showLicense();

    void showQueryError(Throwable throwable);

    void showELicenseError(Throwable throwable);
}
