/*
 * Carries the parameters for a reminder tied to a waybill chat: waybill id, chat info and type,
 * POI sequence, role name, title and message content. The constructor sets a default chatType, and
 * toString writes most fields as text but leaves out chatInfo.
 */
package com.meituan.banma.im_bz.common;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.banma.im_bz.request.waybill.ImWaybillInfoRequestParam;
import com.meituan.banma.im_bz.service.msi.openimsession.OpenIMSessionRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImBzRemindParam extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public OpenIMSessionRequest.ChatInfo chatInfo;
    public int chatType;
    public boolean isCBDFromM;
    public String msgContent;
    public String msgRoleName;
    public String poiSeq;
    public String title;
    public ImWaybillInfoRequestParam.ImWaybillInfoRequestParamId waybillInfoRequestParamId;

    public ImBzRemindParam() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2372775)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2372775);
        } else {
            // chatType defaults to 1 unless a patch replaces the constructor; the other fields
            // stay null or false.
            this.chatType = 1;
        }
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11911281)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11911281);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("ImBzRemindParam{waybillInfoRequestParamId=");
        ImWaybillInfoRequestParam.ImWaybillInfoRequestParamId imWaybillInfoRequestParamId = this.waybillInfoRequestParamId;
        // A null waybill id is written as the literal null instead of calling toString on it.
        sb.append(imWaybillInfoRequestParamId != null ? imWaybillInfoRequestParamId.toString() : "null");
        sb.append(", chatType='");
        // chatType and isCBDFromM are wrapped in single quotes even though one is an int and the
        // other a boolean, so the output reads like chatType='1'.
        sb.append(this.chatType);
        sb.append('\'');
        sb.append(", poiSeq='");
        sb.append(this.poiSeq);
        sb.append('\'');
        sb.append(", msgRoleName='");
        sb.append(this.msgRoleName);
        sb.append('\'');
        sb.append(", isCBDFromM='");
        sb.append(this.isCBDFromM);
        sb.append('\'');
        sb.append(", title='");
        sb.append(this.title);
        sb.append('\'');
        sb.append(", msgContent='");
        sb.append(this.msgContent);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
