/*
 * Hides channel id 2048 when there is no ShareBaseBean, when ShareUtils disables it, when the bean
 * disables it, or when there is nothing to share at all. Other ids and a null AppBean stay
 * visible.
 */
package com.sankuai.android.share.common.filter;

import android.text.TextUtils;

import com.sankuai.android.share.bean.AppBean;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.common.util.ShareUtils;
import com.sankuai.android.share.util.ChannelUtils;

public class ShareLinkFilter implements ChannelFilter {

	public ShareBaseBean shareBean;

	public ShareLinkFilter(ShareBaseBean shareBean) {
		this.shareBean = shareBean;
	}

	@Override
	public boolean shouldHide(AppBean appBean) {
		if (appBean == null) {
			return false;
		}
		if (appBean.getId() != 2048) {
			return false;
		}
		if (shareBean == null) {
			return true;
		}
		if (ShareUtils.isChannelDisabled(ChannelUtils.getChannelName(appBean.getId()))) {
			return true;
		}
		// Any one of URL, title or content keeps it visible, e.g. a bean with only a title.
		if (TextUtils.isEmpty(shareBean.getUrl()) && TextUtils.isEmpty(shareBean.getTitle())
				&& TextUtils.isEmpty(shareBean.getContent())) {
			return true;
		}

		if (!shareBean.channelEnable(appBean.getId())) {
			return true;
		}
		return false;
	}
}
