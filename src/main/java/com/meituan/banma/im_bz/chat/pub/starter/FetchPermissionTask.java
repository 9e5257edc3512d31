/*
 * Pub-chat step that passes the chat's AccessPubChatParam to the generic base class's permission
 * fetch and supplies the tag that base uses when logging.
 */
package com.meituan.banma.im_bz.chat.pub.starter;

import com.meituan.banma.im_bz.chat.pub.beans.AccessPubChatParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FetchPermissionTask extends com.meituan.banma.im_bz.core.task.FetchPermissionTask<AccessPubChatParam> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void execute(AccessPubChatParam accessParam) {
        // If PatchProxy reports a redirect installed in changeQuickRedirect for this method id,
        // the call is handed to it and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{accessParam}, this, changeQuickRedirect, 6157306)) {
            PatchProxy.accessDispatch(new Object[]{accessParam}, this, changeQuickRedirect, 6157306);
            return;
        }
        fetchPermission(accessParam);
    }

    @Override
    public String getPermissionLogTag() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14619530)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14619530);
        }
        return "FetchPermissionTask_Pub";
    }
}
