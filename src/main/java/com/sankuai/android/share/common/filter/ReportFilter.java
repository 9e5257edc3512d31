/*
 * Hides channel id 65536 unless a ShareBaseBean is present, ShareUtils leaves the channel enabled,
 * the bean enables it, and the bean's show-report flag is set. Other ids and a null AppBean stay
 * visible.
 */
package com.sankuai.android.share.common.filter;

import com.sankuai.android.share.bean.AppBean;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.common.util.ShareUtils;
import com.sankuai.android.share.util.ChannelUtils;

/**
 * 举报过滤器
 */
public class ReportFilter implements ChannelFilter {

    public ShareBaseBean shareBean;

    public ReportFilter(ShareBaseBean shareBaseBean) {
        shareBean = shareBaseBean;
    }

    @Override
    public boolean shouldHide(AppBean appBean) {
        if (appBean == null) {
            return false;
        }
        if (appBean.getId() != 65536) {
            return false;
        }
        if (shareBean == null) {
            return true;
        }
        if (ShareUtils.isChannelDisabled(ChannelUtils.getChannelName(appBean.getId()))) {
            return true;
        }
        if (!shareBean.channelEnable(appBean.getId())) {
            return true;
        }
        // Even an enabled channel stays hidden unless the bean opts in to showing it.
        if(!shareBean.getShowReport()){
            return true;
        }
        return false;
    }
}
