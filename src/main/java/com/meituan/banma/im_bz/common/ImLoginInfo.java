/*
 * Pairs an IM user id with its login token as a simple data holder.
 */
package com.meituan.banma.im_bz.common;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImLoginInfo extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String userId;
    public String userToken;

    public ImLoginInfo(String userId, String userToken) {
        Object[] objArr = {userId, userToken};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4260992)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4260992);
            return;
        }
        // Both values are stored as given, with no null or empty checks.
        this.userId = userId;
        this.userToken = userToken;
    }
}
