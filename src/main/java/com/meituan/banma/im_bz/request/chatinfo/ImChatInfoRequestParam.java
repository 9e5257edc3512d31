/*
 * Holds the arguments for the chat-info fetch and turns the chat list into the JSON text the
 * request sends. The constructor fills the defaults, and FetchChatInfoRequest reads
 * getChatParamListStr when it sends.
 */
package com.meituan.banma.im_bz.request.chatinfo;

import com.meituan.banma.base.common.utils.JsonSerializeException;
import com.meituan.banma.base.common.utils.JsonUtils;
import com.meituan.banma.im_bz.request.base.ImApiParam;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.login.LoginManager;

import java.util.ArrayList;
import java.util.List;

public class ImChatInfoRequestParam extends ImApiParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int source;
    public long currentUserUid;
    public int type;
    public List<ImChatInfoResponse.ChatInfo> chatParamList;

    public ImChatInfoRequestParam() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14833980)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14833980);
            return;
        }
        source = 1;
        // The uid is read once at construction, so a param built before a login change keeps the
        // old uid.
        currentUserUid = LoginManager.getInstance().getUid();
        chatParamList = new ArrayList();
    }

    public String getChatParamListStr() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1757336)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1757336);
        }
        try {
            // A null list, an empty list and a serialization failure all yield an empty string, so
            // the server cannot tell these cases apart.
            return (chatParamList == null || chatParamList.isEmpty()) ? "" : JsonUtils.toJson(chatParamList);
        } catch (JsonSerializeException e) {
            NativeLogger.logError(TAG, e);
            return "";
        }
    }
}
