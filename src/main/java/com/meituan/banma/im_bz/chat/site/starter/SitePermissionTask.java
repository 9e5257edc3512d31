/*
 * Site-chat form of the permission step: execute delegates to the inherited fetchPermission, and
 * getPermissionLogTag supplies the tag that marks the site logs.
 */
package com.meituan.banma.im_bz.chat.site.starter;

import com.meituan.banma.im_bz.chat.site.beans.AccessSiteChatParam;
import com.meituan.banma.im_bz.core.task.FetchPermissionTask;

public class SitePermissionTask extends FetchPermissionTask<AccessSiteChatParam> {
    @Override
    public void execute(AccessSiteChatParam param) {
        fetchPermission(param);
    }

    @Override
    public String getPermissionLogTag() {
        return "FetchPermissionTask_Site";
    }
}
