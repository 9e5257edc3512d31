/*
 * Decides whether a pub chat can go on, using the chat info and order id carried by
 * StartPubChatParam. With chat info it asks ImDxManager for the last message extension of that
 * session. On success it stores the extension on both the shared startParam and accessParam before
 * passing on; on failure it still passes on if an order id exists. Without chat info, a non-empty
 * order id alone lets the chain continue. In every other case it shows an error toast, reports
 * failure code 107 and stops the chain.
 */
package com.meituan.banma.im_bz.chat.pub.starter;

import android.text.TextUtils;

import com.meituan.banma.base.common.utils.ToastUtils;
import com.meituan.banma.im_bz.ImBzResources;
import com.meituan.banma.im_bz.chat.pub.beans.AccessPubChatParam;
import com.meituan.banma.im_bz.chat.pub.beans.StartPubChatParam;
import com.meituan.banma.im_bz.core.task.OpenSessionTask;
import com.meituan.banma.im_bz.kit.ImDxManager;
import com.meituan.banma.im_bz.service.msi.openimsession.OpenIMSessionRequest;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.session.SessionId;

public class PubDecisionTask extends OpenSessionTask<AccessPubChatParam> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public StartPubChatParam startParam;

    public PubDecisionTask(StartPubChatParam startPubChatParam) {
        if (PatchProxy.isSupport(new Object[]{startPubChatParam}, this, changeQuickRedirect, 875514)) {
            PatchProxy.accessDispatch(new Object[]{startPubChatParam}, this, changeQuickRedirect, 875514);
        } else {
            this.startParam = startPubChatParam;
        }
    }

    @Override
    public void execute(final AccessPubChatParam accessParam) {
        if (PatchProxy.isSupport(new Object[]{accessParam}, this, changeQuickRedirect, 6993103)) {
            PatchProxy.accessDispatch(new Object[]{accessParam}, this, changeQuickRedirect, 6993103);
            return;
        }
        OpenIMSessionRequest.ChatInfo chatInfo = this.startParam.getChatInfo();
        final String orderId = this.startParam.getOrderId();
        if (chatInfo != null) {
            // The session key is built from chatId, peerUid, the constants 3 and 0, and channel
            // cast to short.
            ImDxManager.getInstance().getLastMessageExtension(SessionId.a(chatInfo.chatId, chatInfo.peerUid, 3, (short) 0, (short) chatInfo.channel), new ImDxManager.MessageExtensionCallback() {
                @Override
                public void onSuccess(String extension) {
                    NativeLogger.info("PubDecisionTask", "getLastMessageExtension success.");
                    // Writing to startParam makes the extension visible to later tasks built with
                    // the same StartPubChatParam, such as the waybill task.
                    PubDecisionTask.this.startParam.extension = extension;
                    accessParam.extension = extension;
                    PubDecisionTask.this.passToNext(accessParam);
                }

                @Override
                public void onFailure(int code, String message) {
                    // An order id is enough for the waybill lookup, so a missing extension is
                    // tolerated; accessParam.extension then keeps its prior value.
                    if (!TextUtils.isEmpty(orderId)) {
                        PubDecisionTask.this.passToNext(accessParam);
                        return;
                    }
                    ToastUtils.show(ImBzResources.Strings.imbz_start_process_error);
                    PubDecisionTask.this.reportOpenFailed(107);
                    NativeLogger.info("PubDecisionTask", "chatInfo exist, but orderId empty, fetch extension failed, can not start pub chat!");
                }
            });
        } else if (!TextUtils.isEmpty(orderId)) {
            passToNext(accessParam);
        } else {
            ToastUtils.show(ImBzResources.Strings.imbz_start_process_error);
            reportOpenFailed(107);
            NativeLogger.info("PubDecisionTask", "chatInfo exist, but orderId empty, fetch extension failed, can not start pub chat!");
        }
    }
}
