/*
 * Requests the waybill data for the pub chat's order and stores it on accessParam.waybillInfo,
 * which the support-info task reads next. It shows loading first, then builds a request holding
 * the start parameter's source place and a single id entry with the order id and, when present and
 * parseable, the message extension. Only a response whose first waybill data and its
 * compatibleData are non-null is passed on. An empty response or a network failure shows an error
 * toast, reports code 105, hides loading and ends the chain.
 */
package com.meituan.banma.im_bz.chat.pub.starter;

import android.text.TextUtils;

import com.meituan.banma.base.net.engine.BanmaNetError;
import com.meituan.banma.base.common.utils.ToastUtils;
import com.meituan.banma.im_bz.ImBzResources;
import com.meituan.banma.im_bz.business.ImBzPresenter;
import com.meituan.banma.im_bz.chat.pub.beans.AccessPubChatParam;
import com.meituan.banma.im_bz.chat.pub.beans.IMPubMsgExtension;
import com.meituan.banma.im_bz.chat.pub.beans.StartPubChatParam;
import com.meituan.banma.im_bz.core.task.OpenSessionTask;
import com.meituan.banma.im_bz.request.base.BaseRequest;
import com.meituan.banma.im_bz.request.waybill.pub.ImPubWaybillInfo;
import com.meituan.banma.im_bz.request.waybill.pub.ImPubWaybillReqParam;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;

public class FetchPubWaybillInfoTask extends OpenSessionTask<AccessPubChatParam> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public StartPubChatParam startParam;

    public FetchPubWaybillInfoTask(StartPubChatParam startParam) {
        if (PatchProxy.isSupport(new Object[]{startParam}, this, changeQuickRedirect, 9781113)) {
            PatchProxy.accessDispatch(new Object[]{startParam}, this, changeQuickRedirect, 9781113);
        } else {
            this.startParam = startParam;
        }
    }

    @Override
    public void execute(final AccessPubChatParam accessParam) {
        if (PatchProxy.isSupport(new Object[]{accessParam}, this, changeQuickRedirect, 1976785)) {
            PatchProxy.accessDispatch(new Object[]{accessParam}, this, changeQuickRedirect, 1976785);
            return;
        }
        NativeLogger.info("FetchPubWaybillInfoTask", "request pub waybill.");
        // Loading is shown here; this task hides it only on its own failure paths, and the support
        // task hides it on its failures.
        postShowLoading();
        ImPubWaybillReqParam imPubWaybillReqParam = new ImPubWaybillReqParam();
        imPubWaybillReqParam.fromPlace = this.startParam.getFrom();
        ImPubWaybillReqParam.ImPubWaybillReqParamId imPubWaybillReqParamId = new ImPubWaybillReqParam.ImPubWaybillReqParamId();
        imPubWaybillReqParamId.orderId = this.startParam.getOrderId();
        String extension = this.startParam.getExtension();
        // An empty extension, or one for which formatMsgExtension returns null, leaves the id's
        // extension unset, so the request still goes out with the order id alone.
        if (!TextUtils.isEmpty(extension)) {
            IMPubMsgExtension formatMsgExtension = IMPubMsgExtension.formatMsgExtension(extension);
            if (formatMsgExtension != null) {
                imPubWaybillReqParamId.extension = formatMsgExtension;
            }
        }
        // Arrays.asList gives a fixed-size list holding exactly this one id.
        imPubWaybillReqParam.ids = Arrays.asList(new ImPubWaybillReqParam.ImPubWaybillReqParamId[]{imPubWaybillReqParamId});
        ImBzPresenter.getInstance().requestPubWaybillInfo(imPubWaybillReqParam, new BaseRequest.Callback<ImPubWaybillInfo>() {
            @Override
            public void onSuccess(int code, String message, ImPubWaybillInfo imPubWaybillInfo) {
                if (imPubWaybillInfo == null || imPubWaybillInfo.getFirstWaybillData() == null) {
                    NativeLogger.error("FetchPubWaybillInfoTask", "pub waybill list is null.");
                    ToastUtils.show(ImBzResources.Strings.imbz_start_process_error);
                    FetchPubWaybillInfoTask.this.reportOpenFailed(105);
                    FetchPubWaybillInfoTask.this.postHideLoading();
                    return;
                }
                ImPubWaybillInfo.PubWaybillData firstWaybillData = imPubWaybillInfo.getFirstWaybillData();
                // The support task casts this data to PubWaybillData and reads
                // compatibleData.hasOrder and orderId without checks, so both must be non-null
                // before passing on.
                if (firstWaybillData == null || firstWaybillData.compatibleData == null) {
                    NativeLogger.error("FetchPubWaybillInfoTask", "pub waybill compatibleData is null.");
                    ToastUtils.show(ImBzResources.Strings.imbz_start_process_error);
                    FetchPubWaybillInfoTask.this.reportOpenFailed(105);
                    FetchPubWaybillInfoTask.this.postHideLoading();
                    return;
                }
                accessParam.waybillInfo = imPubWaybillInfo;
                FetchPubWaybillInfoTask.this.passToNext(accessParam);
            }

            @Override
            public void onFailure(BanmaNetError banmaNetError) {
                NativeLogger.error("FetchPubWaybillInfoTask", "pub waybill request failed. error: " + (banmaNetError != null ? banmaNetError.toString() : ""));
                ToastUtils.show(ImBzResources.Strings.imbz_start_process_error);
                FetchPubWaybillInfoTask.this.reportOpenFailed(105);
                FetchPubWaybillInfoTask.this.postHideLoading();
            }
        });
    }
}
