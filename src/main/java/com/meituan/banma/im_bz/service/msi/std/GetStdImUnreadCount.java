package com.meituan.banma.im_bz.service.msi.std;

import com.meituan.banma.im_bz.business.ImBzPresenter;
import com.meituan.banma.im_bz.common.StandardChatInfo;
import com.meituan.banma.im_bz.service.msi.openimsession.OpenIMSessionRequest;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.bean.MsiCustomContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The getIMStandardUnreadCount API: the unread counts of the standard (site) chats asked for, each
 * and in sum. A chat with no unread message counts 0.
 */
public class GetStdImUnreadCount implements IMsiCustomApi {
    @MsiApiMethod(name = "getIMStandardUnreadCount", request = GetStdImUnreadCountRequest.class, response = GetStdImUnreadCountResponse.class, scope = "banma")
    public void getIMStandardUnreadCount(GetStdImUnreadCountRequest request, MsiCustomContext context) {
        if (request == null || request.chatInfos == null) {
            context.onError(400, "chatInfos is null");
            return;
        }
        List<StandardChatInfo> cached = ImBzPresenter.getInstance().cacheManager.convertChatInfos(request.chatInfos);
        GetStdImUnreadCountResponse response = new GetStdImUnreadCountResponse();
        response.chatInfos = new ArrayList<>();
        for (OpenIMSessionRequest.ChatInfo chatInfo : request.chatInfos) {
            StandardChatInfo info = find(cached, chatInfo);
            response.chatInfos.add(info);
            response.unreadCount += info.unreadCount;
        }
        context.onSuccess(response);
    }

    private static StandardChatInfo find(List<StandardChatInfo> cached, OpenIMSessionRequest.ChatInfo chatInfo) {
        for (StandardChatInfo info : cached) {
            if (info.chatId == chatInfo.chatId && info.channel == chatInfo.channel) {
                return info;
            }
        }
        StandardChatInfo unread = new StandardChatInfo();
        unread.chatId = chatInfo.chatId;
        unread.channel = chatInfo.channel;
        unread.peerAppId = chatInfo.peerAppId;
        unread.chatCategory = chatInfo.chatCategory;
        unread.peerUid = chatInfo.peerUid;
        return unread;
    }
}
