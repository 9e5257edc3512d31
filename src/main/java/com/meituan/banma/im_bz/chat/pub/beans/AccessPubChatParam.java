/*
 * Carries the data for accessing a pub chat: BaseAccessChatParam's fields plus a raw extension
 * string and waybill info, typed as a permission startup setter.
 */
package com.meituan.banma.im_bz.chat.pub.beans;

import com.meituan.banma.im_bz.core.base.BaseAccessChatParam;
import com.meituan.banma.im_bz.core.base.PermissionStartupContracts;
import com.meituan.banma.im_bz.request.waybill.pub.ImPubWaybillInfo;
import com.meituan.robust.ChangeQuickRedirect;

public class AccessPubChatParam extends BaseAccessChatParam implements PermissionStartupContracts.PermissionStartupSetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String extension;
    public ImPubWaybillInfo waybillInfo;
}
