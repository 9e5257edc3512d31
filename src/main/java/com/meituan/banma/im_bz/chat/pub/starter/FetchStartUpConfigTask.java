/*
 * Pub-chat step that passes the chat's AccessPubChatParam to the generic base class's
 * startup-config fetch and supplies the pub-specific tag the base logs under.
 */
package com.meituan.banma.im_bz.chat.pub.starter;

import com.meituan.banma.im_bz.chat.pub.beans.AccessPubChatParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FetchStartUpConfigTask extends com.meituan.banma.im_bz.core.task.FetchStartupConfigTask<AccessPubChatParam> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void execute(AccessPubChatParam accessParam) {
        if (PatchProxy.isSupport(new Object[]{accessParam}, this, changeQuickRedirect, 2254196)) {
            PatchProxy.accessDispatch(new Object[]{accessParam}, this, changeQuickRedirect, 2254196);
            return;
        }
        fetchStartupConfig(accessParam);
    }

    @Override
    public String getStartupLogTag() {
        // When a redirect is installed and supports this method id, its returned string replaces
        // the default tag below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8292321)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8292321);
        }
        return "FetchStartUpConfigTask_Pub";
    }
}
