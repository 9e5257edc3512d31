/*
 * Site-chat form of the startup-config step: execute delegates to the inherited
 * fetchStartupConfig, and getStartupLogTag supplies the tag that marks the site logs.
 */
package com.meituan.banma.im_bz.chat.site.starter;

import com.meituan.banma.im_bz.chat.site.beans.AccessSiteChatParam;
import com.meituan.banma.im_bz.core.task.FetchStartupConfigTask;

public class SiteStartUpConfigTask extends FetchStartupConfigTask<AccessSiteChatParam> {
    @Override
    public void execute(AccessSiteChatParam param) {
        fetchStartupConfig(param);
    }

    @Override
    public String getStartupLogTag() {
        return "FetchStartUpConfigTask_Site";
    }
}
