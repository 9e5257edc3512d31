package com.meituan.banma.im_bz.service.msi.sf;

import com.meituan.banma.im_bz.business.ImBzPresenter;
import com.meituan.banma.im_bz.common.StandardChatInfo;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.bean.MsiCustomContext;

import java.util.Collections;
import java.util.List;

/**
 * The getStarFireIMUnreadCount API: the unread count of one chat, given as openImSession gives it;
 * 0 when it has no unread message.
 */
public class GetSFImUnreadCount implements IMsiCustomApi {
    @MsiApiMethod(name = "getStarFireIMUnreadCount", request = GetSFImUnreadCountRequest.class, response = GetSFImUnreadCountResponse.class, scope = "banma")
    public void getStarFireIMUnreadCount(GetSFImUnreadCountRequest request, MsiCustomContext context) {
        if (request == null || request.chatInfo == null) {
            context.onError(400, "chatInfo is null");
            return;
        }
        List<StandardChatInfo> cached = ImBzPresenter.getInstance().cacheManager.convertChatInfos(Collections.singletonList(request.chatInfo));
        GetSFImUnreadCountResponse response = new GetSFImUnreadCountResponse();
        response.unreadCount = cached.isEmpty() ? 0 : cached.get(0).unreadCount;
        context.onSuccess(response);
    }
}
