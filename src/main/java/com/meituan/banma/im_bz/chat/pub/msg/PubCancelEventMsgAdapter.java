/*
 * Chooses the text shown for an event message in the public-account chat. A withdrawn message
 * shows the withdraw reason stored in its extension when one is present. Every other case,
 * including a missing extension or an empty reason, uses the text from EventMsgAdapter.
 */
package com.meituan.banma.im_bz.chat.pub.msg;

import android.text.TextUtils;

import com.meituan.banma.im_bz.chat.pub.beans.IMPubMsgExtension;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.message.bean.EventMessage;
import com.sankuai.xm.imui.session.entity.MessageWrapper;
import com.sankuai.xm.imui.session.view.adapter.impl.EventMsgAdapter;

public class PubCancelEventMsgAdapter extends EventMsgAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getShowText(MessageWrapper<EventMessage> messageWrapper) {
        Object[] objArr = {messageWrapper};
        ChangeQuickRedirect changeQuickRedirect = PubCancelEventMsgAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 908265)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 908265);
        }
        EventMessage eventMessage = messageWrapper.getMessage();
        NativeLogger.info("PubCancelEventMsgAdapter", "EventMessage: " + eventMessage);
        // Status 15: withdrawn message, show the withdraw reason when present
        if (eventMessage.getMsgStatus() == 15) {
            // formatMsgExtension parses the extension. Any null link in the chain, or an empty
            // reason, falls through to the default text below.
            IMPubMsgExtension formatMsgExtension = IMPubMsgExtension.formatMsgExtension(eventMessage.getExtension());
            if (!(formatMsgExtension == null || formatMsgExtension.withdrawReason == null || TextUtils.isEmpty(formatMsgExtension.withdrawReason.withdrawReason))) {
                return formatMsgExtension.withdrawReason.withdrawReason;
            }
        }
        return super.getShowText(messageWrapper);
    }
}
