/*
 * Hides ids 128, 256 and 131072 when AppInstallUtils says Weixin is not installed or PlatformUtils
 * reports it unsupported; every other id stays visible.
 */
package com.sankuai.android.share.common.filter;

import android.content.Context;

import com.sankuai.android.share.bean.AppBean;
import com.sankuai.android.share.common.util.PlatformUtils;
import com.sankuai.android.share.util.AppInstallUtils;

public class ShareEnvFilter implements ChannelFilter {

	public Context context;

	public ShareEnvFilter(Context context) {
		this.context = context;
	}

	@Override
	public boolean shouldHide(AppBean appBean) {
		// A null AppBean is hidden, not passed through.
		if (appBean == null) {
			return true;
		}
		if (appBean.getId() == 128 || appBean.getId() == 256
				|| appBean.getId() == 131072 ) {
			return !AppInstallUtils.isWeixinInstalled(context) || !PlatformUtils.isWeixinSupported(context);
		}
		return false;
	}
}
