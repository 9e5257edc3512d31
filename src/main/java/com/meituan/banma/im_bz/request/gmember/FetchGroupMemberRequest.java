/*
 * Fetches the member list of a group chat from the fields of a GroupMemberRequestParam. request
 * subscribes the inherited subscriber to the service call; on success the response is stored and
 * passed to callback, and on failure the error is logged and passed to callback. Unlike the
 * chat-info request there is no listener, so callback is the only consumer. When PatchProxy
 * reports a redirect, it replaces each method body.
 */
package com.meituan.banma.im_bz.request.gmember;

import com.meituan.banma.base.net.engine.BanmaNetError;
import com.meituan.banma.im_bz.request.ImBzApiService;
import com.meituan.banma.im_bz.request.ImApiClient;
import com.meituan.banma.im_bz.request.base.BaseRequest;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FetchGroupMemberRequest extends BaseRequest<GroupMemberRequestParam, GroupMemberResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void request(long requestId) {
        if (PatchProxy.isSupport(new Object[]{requestId}, this, changeQuickRedirect, 8669661)) {
            PatchProxy.accessDispatch(new Object[]{requestId}, this, changeQuickRedirect, 8669661);
            return;
        }
        // param must be set beforehand; channel, chatId and the uid captured when the param was
        // built are sent as they are.
        ImApiClient.getInstance().create(ImBzApiService.class).fetchGroupMemberList(param.channel, param.chatId, param.currentUserUid).subscribe(createSubscriber());
    }

    @Override
    public void onRequestSuccess(int i, String s, GroupMemberResponse response) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), s, response}, this, changeQuickRedirect, 4107495)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), s, response}, this, changeQuickRedirect, 4107495);
            return;
        }
        NativeLogger.log("FetchGroupMemberRequest", "fetchGroupMemberList success.");
        this.response = response;
        if (callback != null) {
            callback.onSuccess(i, s, response);
        }
    }

    @Override
    public void onRequestFailed(BanmaNetError error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, 10208859)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, 10208859);
            return;
        }
        // A null error is logged with a fixed fallback text instead of calling toString, and is
        // still passed on to callback as null.
        NativeLogger.log("FetchGroupMemberRequest", "fetchSupportImInfo failed, error: " + (error != null ? error.toString() : "未知错误"));
        if (callback != null) {
            callback.onFailure(error);
        }
    }
}
