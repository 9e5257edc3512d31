package com.meituan.banma.im_bz.service.msi.openimsession;

import com.meituan.banma.base.common.model.BaseBean;

import java.util.List;

/**
 * Arguments of the openImSession API: which chat to open (chatType 2 site chat, 3 order chat) and
 * what to put in it.
 */
public class OpenIMSessionRequest extends BaseBean {
    public int chatType;
    public int from;
    public ChatInfo chatInfo;
    public String orderId;
    public String extension;
    public boolean isImDialogMode;
    public String fillingMessage;
    public String autoSendText;
    public List<String> autoSendImages;

    /** One IM session. */
    public static class ChatInfo extends BaseBean {
        public long chatId;
        public int channel;
        public int peerAppId;
        public int chatCategory;
        public long peerUid;

        @Override
        public String toString() {
            return "ChatInfo{chatId=" + chatId + ", channel=" + channel + ", peerAppId=" + peerAppId
                    + ", chatCategory=" + chatCategory + ", peerUid=" + peerUid + "}";
        }
    }
}
