package com.sankuai.android.share.common.filter;

import com.sankuai.android.share.bean.AppBean;

/**
 * A rule of the share panel: whether a channel is left out for the share data at hand.
 */
public interface ChannelFilter {
    boolean shouldHide(AppBean appBean);
}
