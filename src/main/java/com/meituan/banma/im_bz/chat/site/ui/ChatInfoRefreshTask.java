/*
 * Holds a reload callback and a chat-info response, and when run passes that response to the
 * callback's handleResponse, so the hand-off can be scheduled as a Runnable.
 */
package com.meituan.banma.im_bz.chat.site.ui;

import com.meituan.banma.im_bz.request.chatinfo.ImChatInfoResponse;

public class ChatInfoRefreshTask implements Runnable {
    public final ChatInfoReloadCallback presenter;
    public final ImChatInfoResponse response;

    public ChatInfoRefreshTask(ChatInfoReloadCallback chatSitePresenter, ImChatInfoResponse imChatInfoResponse) {
        this.presenter = chatSitePresenter;
        this.response = imChatInfoResponse;
    }

    @Override
    public void run() {
        this.presenter.handleResponse(this.response);
    }
}
