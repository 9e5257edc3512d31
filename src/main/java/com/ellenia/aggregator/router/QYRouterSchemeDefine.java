/*
 * Declares two scheme fields, each tagged with a scheme id and route type 11, and fills both in
 * the constructor from SchemeBuilder.mmp with an app id and a page path.
 */
package com.ellenia.aggregator.router;

import com.meituan.banma.router.base.annotation.SchemeId;
import com.meituan.banma.router.base.annotation.SchemeRouteType;
import com.meituan.banma.router.base.define.ISchemeDefine;
import com.meituan.banma.router.base.define.SchemeBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class QYRouterSchemeDefine implements ISchemeDefine {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SchemeId("im_quicklyMessage_manage")
    @SchemeRouteType(11)
    public String quicklyMessageManageScheme;

    @SchemeId("order_detail")
    @SchemeRouteType(11)
    public String orderDetailScheme;

    public QYRouterSchemeDefine() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1973729)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1973729);
            return;
        }
        // The fields stay null until the constructor runs, so an instance is needed before they
        // can be read; the app id strings are used as they stand.
        quicklyMessageManageScheme = SchemeBuilder.mmp("cddf0bca179b4e8f", "/packageMsgManage/pages/replySessionManage/index");
        orderDetailScheme = SchemeBuilder.mmp("a8ce53cc39d147db", "/pages/order/pages/orderDetail/index");
    }
}
