/*
 * A container API that builds a waybill id from the request and answers with the number the
 * presenter's cache manager gives for it. A null request, or an id that fails its check, gets a
 * 400 error instead.
 */
package com.meituan.banma.im_bz.service.msi.getorderimunreadcount;

import com.meituan.banma.im_bz.business.ImBzPresenter;
import com.meituan.banma.im_bz.common.ImBzWaybillId;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.bean.MsiCustomContext;

/**
 * The getOrderIMUnreadCount API: the unread count of an order's (waybill's) chat, 0 when it has no
 * unread message.
 */
public class GetOrderIMUnreadCount implements IMsiCustomApi {
    @MsiApiMethod(name = "getOrderIMUnreadCount", request = GetOrderIMUnreadCountRequest.class, response = GetOrderIMUnreadCountResponse.class, scope = "banma")
    public void getOrderIMUnreadCount(GetOrderIMUnreadCountRequest request, MsiCustomContext context) {
        ImBzWaybillId id = request == null ? null : new ImBzWaybillId(request.logisticsOrderId, request.platformOrderId, request.platformId);
        // check() alone decides validity, and a null request reaches the same 400 error.
        if (id == null || !id.check()) {
            context.onError(400, "waybill id is invalid");
            return;
        }
        GetOrderIMUnreadCountResponse response = new GetOrderIMUnreadCountResponse();
        // The value returned by getWaybillStatus for the id is copied unchanged into unreadCount.
        response.unreadCount = ImBzPresenter.getInstance().cacheManager.getWaybillStatus(id);
        context.onSuccess(response);
    }
}
