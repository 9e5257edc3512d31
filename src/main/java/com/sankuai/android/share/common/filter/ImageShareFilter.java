/*
 * Hides channel id 512 when the ShareBaseBean passed in at construction cannot feed it. Any other
 * id, and a null AppBean, stays visible, because this filter only rules on that one channel.
 */
package com.sankuai.android.share.common.filter;

import android.text.TextUtils;

import com.sankuai.android.share.bean.AppBean;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.common.util.ShareUtils;
import com.sankuai.android.share.util.ChannelUtils;

public class ImageShareFilter implements ChannelFilter {

	public ShareBaseBean shareBean;

	public ImageShareFilter(ShareBaseBean shareBean) {
		this.shareBean = shareBean;
	}

	@Override
	public boolean shouldHide(AppBean appBean) {
		if (appBean == null) {
			return false;
		}
		if (appBean.getId() != 512) {
			return false;
		}
		if (shareBean == null) {
			return true;
		}
		if (ShareUtils.isChannelDisabled(ChannelUtils.getChannelName(appBean.getId()))) {
			return true;
		}
		// Nothing to send: no URL, no local image and no content, e.g. a bean holding only a
		// title.
		if (TextUtils.isEmpty(shareBean.getUrl()) && !shareBean.isLocalImage() && TextUtils.isEmpty(shareBean.getContent())) {
			return true;
		}

		// A link needs a title, unless the share is a local image.
		if (!TextUtils.isEmpty(shareBean.getUrl()) && TextUtils.isEmpty(shareBean.getTitle())
				&& !shareBean.isLocalImage()){
			return true;
		}

		if (shareBean.isLocalImage() && TextUtils.isEmpty(shareBean.getImgUrl())) {
			return true;
		}

		if (!shareBean.channelEnable(appBean.getId())) {
			return true;
		}
		return false;
	}
}
