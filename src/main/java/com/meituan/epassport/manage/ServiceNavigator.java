/*
 * Opens the phone's dialer with the customer service number already filled in. It does nothing
 * when there is no activity, no suitable config or no number.
 */
package com.meituan.epassport.manage;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.epassport.base.AppConfigHolder;
import com.meituan.epassport.base.SSOEnvConfig;
import com.meituan.epassport.base.g;

/**
 * Leads the user to customer service: opens the dialer with the service phone the host configured.
 */
public class ServiceNavigator {

    public static void openContactService(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        SSOEnvConfig config = AppConfigHolder.INSTANCE.getConfig();
        // The number is read only when the held config is a g; any other config gives null, and
        // the dialer is not opened.
        String phone = config instanceof g ? ((g) config).i() : null;
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
