/*
 * Rules only on channel id 256. It hides the channel when there is no ShareBaseBean, when the
 * channel is disabled by ShareUtils or by the bean, or when the bean lacks what a link or image
 * share needs. Other ids and a null AppBean stay visible.
 */
package com.sankuai.android.share.common.filter;

import android.text.TextUtils;

import com.sankuai.android.share.bean.AppBean;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.common.util.ShareUtils;
import com.sankuai.android.share.interfaces.b;
import com.sankuai.android.share.util.ChannelUtils;

public class TitleImageFilter implements ChannelFilter {

    public ShareBaseBean shareBean;

    public TitleImageFilter(ShareBaseBean shareBean) {
        this.shareBean = shareBean;
    }

    @Override
    public boolean shouldHide(AppBean appBean) {
        if (appBean == null) {
            return false;
        }
        if (appBean.getId() != 256) {
            return false;
        }
        if (shareBean == null) {
            return true;
        }
        if (ShareUtils.isChannelDisabled(ChannelUtils.getChannelName(appBean.getId()))) {
            return true;
        }
        if (TextUtils.isEmpty(shareBean.getUrl())
                && TextUtils.isEmpty(shareBean.getImgUrl())
                && TextUtils.isEmpty(shareBean.getContent())) {
            return true;
        }
        // A link is hidden only when content and the title returned for WEIXIN_CIRCLE are both
        // empty and no local image is set, so content can stand in for a missing title.
        if (!TextUtils.isEmpty(shareBean.getUrl()) && TextUtils.isEmpty(shareBean.getContent()) && TextUtils.isEmpty(shareBean.getTitle(b.a.WEIXIN_CIRCLE)) && !shareBean.isLocalImage()) {
            return true;
        }
        // A local image without an image URL has nothing to show.
        if (shareBean.isLocalImage() && TextUtils.isEmpty(shareBean.getImgUrl())) {
            return true;
        }
        if (!shareBean.channelEnable(appBean.getId())) {
            return true;
        }
        return false;
    }
}
