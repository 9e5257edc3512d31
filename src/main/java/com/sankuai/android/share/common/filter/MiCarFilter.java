/*
 * Hides channel id 32768 unless a ShareBaseBean is present, the channel is enabled both by
 * ShareUtils and by the bean, the bean asks to show it with a usable URL, and the install check
 * passes. Other ids and a null AppBean are left visible.
 */
package com.sankuai.android.share.common.filter;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.android.share.bean.AppBean;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.common.util.ShareUtils;
import com.sankuai.android.share.util.AppInstallUtils;
import com.sankuai.android.share.util.ChannelUtils;

public class MiCarFilter implements ChannelFilter {

    public ShareBaseBean shareBean;
    public Context context;

    public MiCarFilter(Context context, ShareBaseBean shareBean) {
        this.shareBean = shareBean;
        this.context = context;
    }

    @Override
    public boolean shouldHide(AppBean appBean) {
        if (appBean == null) {
            return false;
        }
        if (appBean.getId() != 32768) {
            return false;
        }
        if (shareBean == null) {
            return true;
        }
        if (!shareBean.channelEnable(appBean.getId())) {
            return true;
        } else if (ShareUtils.isChannelDisabled(ChannelUtils.getChannelName(appBean.getId()))) {
            return true;
        } else if (!shareBean.getShowMICar()
                || TextUtils.isEmpty(shareBean.getMiCarUrl()) && TextUtils.isEmpty(shareBean.getUrl())) {
            // Reached when the show flag is off, or when both the dedicated URL and the general
            // URL are empty; && binds tighter than ||, so either URL alone is enough.
            return true;
        } else if (!AppInstallUtils.isAppInstalled(context, "")) {
            return true;
        }
        return false;
    }
}
