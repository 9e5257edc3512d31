/*
 * Hides channel id 8192 unless a poster can be built from the ShareBaseBean. The channel must not
 * be disabled by ShareUtils, and the bean must enable posters and this channel. The bean also
 * needs either its own poster config or a usable "poster" entry in its update config. Other ids
 * and a null AppBean stay visible.
 */
package com.sankuai.android.share.common.filter;

import android.text.TextUtils;

import com.sankuai.android.share.bean.AppBean;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.bean.UpdateItemConfig;
import com.sankuai.android.share.common.util.ShareUtils;
import com.sankuai.android.share.util.ChannelUtils;

import java.util.HashMap;

/**
 * 海报生成过滤器
 */
public class PosterFilter implements ChannelFilter {

    public ShareBaseBean shareBean;

    public PosterFilter(ShareBaseBean shareBaseBean) {
        shareBean = shareBaseBean;
    }

    @Override
    public boolean shouldHide(AppBean appBean) {
        if (appBean == null) {
            return false;
        }
        if (appBean.getId() != 8192) {
            return false;
        }
        if (this.shareBean == null) {
            return true;
        }
        if (ShareUtils.isChannelDisabled(ChannelUtils.getChannelName(appBean.getId()))) {
            return true;
        }

        if (!this.shareBean.getPosterEnable() || !this.shareBean.channelEnable(appBean.getId())) {
            return true;
        }
        // A direct poster config wins: the update map is only consulted when it is null.
        if (this.shareBean.getPosterConfig() == null && isPosterConfigMissing(this.shareBean.getUpdateConfig())) {
            return true;
        }
        return false;
    }

    /**
     * Returns true unless ShareUtils allows poster updates and the map has a non-null "poster"
     * entry whose getBuType and getParams are both non-empty; e.g. an entry with params but an
     * empty getBuType counts as missing.
     */
    private boolean isPosterConfigMissing(HashMap<String, UpdateItemConfig> updateItemConfigHashMap) {
        if (updateItemConfigHashMap == null) {
            return true;
        }
        if (!updateItemConfigHashMap.containsKey("poster")) {
            return true;
        }
        if (!ShareUtils.isPosterUpdateEnabled()) {
            return true;
        }
        UpdateItemConfig posterConfig = updateItemConfigHashMap.get("poster");
        if (posterConfig == null || TextUtils.isEmpty(posterConfig.getBuType()) || TextUtils.isEmpty(posterConfig.getParams())) {
            return true;
        }
        return false;
    }
}
