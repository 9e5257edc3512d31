/*
 * Collects the inputs for starting a chat: the chat type, a Context, the source value and optional
 * auto-fill or auto-send content. Callers pass raw strings and image paths to setChatAutoParams,
 * which builds a StartChatAutoParams through getStartChatAutoParams and stores it for
 * getChatAutoParams. selfCheck always returns true here, so every instance passes the check unless
 * a subclass overrides it.
 */
package com.meituan.banma.im_bz.core.base;

import android.content.Context;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.banma.im_bz.common.IMSendImageInfo;
import com.meituan.banma.im_bz.common.StartChatAutoParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class BaseStartChatParam extends BaseBean implements ChatContracts.ChatParams {

    public static ChangeQuickRedirect changeQuickRedirect;
    public int chatType;
    public Context context;
    public int from;
    public StartChatAutoParams autoParams;
    public boolean isImDialogMode;

    public boolean selfCheck() {
        return true;
    }

    @Override
    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    @Override
    public int getChatType() {
        return chatType;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void setFrom(int from) {
        this.from = from;
    }

    @Override
    public int getFrom() {
        return from;
    }

    /**
     * Builds a new StartChatAutoParams on each call. autoSendImages stays unset when the URL list
     * is null or empty. Otherwise it gets one IMSendImageInfo per entry, in list order, with only
     * localUrl filled, so two URLs give a two-element list.
     */
    public StartChatAutoParams getStartChatAutoParams(String fillingMessage,
                                                      String autoSendText,
                                                      List<String> autoSendImageUrls) {
        StartChatAutoParams autoParams = new StartChatAutoParams();
        autoParams.fillingMessage = fillingMessage;
        autoParams.autoSendText = autoSendText;
        if (autoSendImageUrls != null && !autoSendImageUrls.isEmpty()) {
            autoParams.autoSendImages = new ArrayList<>();
            for (String autoSendImageUrl : autoSendImageUrls) {
                IMSendImageInfo imSendImageInfo = new IMSendImageInfo();
                imSendImageInfo.localUrl = autoSendImageUrl;
                autoParams.autoSendImages.add(imSendImageInfo);
            }
        }
        return autoParams;
    }

    public void setChatAutoParams(StartChatAutoParams autoParams) {
        this.autoParams = autoParams;
    }

    @Override
    public void setChatAutoParams(String fillingMessage, String autoSendText,
                                  List<String> autoSendImageUrls) {
        // When PatchProxy.isSupport reports a redirect for this method, the arguments go to
        // PatchProxy.accessDispatch and the local build-and-store below is skipped.
        if(PatchProxy.isSupport(new Object[]{fillingMessage, autoSendText, autoSendImageUrls}, this, changeQuickRedirect, 11732146)){
            PatchProxy.accessDispatch(new Object[]{fillingMessage, autoSendText, autoSendImageUrls}, this, changeQuickRedirect, 11732146);
            return;
        }
        // Replaces any previously stored auto params rather than merging with them.
        setChatAutoParams(getStartChatAutoParams(fillingMessage, autoSendText, autoSendImageUrls));
    }

    public StartChatAutoParams getChatAutoParams() {
        return autoParams;
    }

}
