/*
 * Holds the arguments for the group-member fetch; the constructor records the logged-in uid, while
 * channel and chatId stay 0 until the caller assigns them.
 */
package com.meituan.banma.im_bz.request.gmember;

import com.meituan.banma.im_bz.request.base.ImApiParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.login.LoginManager;

public class GroupMemberRequestParam extends ImApiParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int channel;
    public long chatId;
    public long currentUserUid;

    public GroupMemberRequestParam() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10171768)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10171768);
        } else {
            // Read once here, so later login changes do not update this object.
            currentUserUid = LoginManager.getInstance().getUid();
        }
    }
}
