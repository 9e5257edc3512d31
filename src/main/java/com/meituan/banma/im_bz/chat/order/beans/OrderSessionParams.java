package com.meituan.banma.im_bz.chat.order.beans;

import com.meituan.banma.im_bz.chat.pub.beans.AccessPubChatParam;

/**
 * What the order chat steps collect: permissions, startup config, the order's waybill and its
 * support info; the order chat screen is the pub session screen over them.
 */
public class OrderSessionParams extends AccessPubChatParam {
    public void setIsDialogMode(boolean dialogMode) {
        isImDialogMode = dialogMode;
    }
}
