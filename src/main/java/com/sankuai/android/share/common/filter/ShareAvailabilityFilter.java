/*
 * Hides ids 512 and 2 when AppInstallUtils says QQ is not installed or PlatformUtils reports it
 * unsupported; every other id stays visible.
 */
package com.sankuai.android.share.common.filter;

import android.content.Context;

import com.sankuai.android.share.bean.AppBean;
import com.sankuai.android.share.common.util.PlatformUtils;
import com.sankuai.android.share.util.AppInstallUtils;

public class ShareAvailabilityFilter implements ChannelFilter{

    public Context context;

    public ShareAvailabilityFilter(Context context) {
        this.context = context;
    }

    @Override
    public boolean shouldHide(AppBean appBean) {
        // Unlike the content filters, a null AppBean is hidden here rather than passed through.
        if (appBean == null) {
            return true;
        }
        if (appBean.getId() == 512 || appBean.getId() == 2) {
            return !AppInstallUtils.isQQInstalled(context) || !PlatformUtils.isQQSupported(context);
        }
        return false;
    }
}
