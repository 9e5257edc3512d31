/*
 * Exposes the IM "at me" mention list through a bridge method. It requests the list asynchronously
 * and drops mentions from the group currently open in the UI. For each remaining mention it reads
 * the sender role from the stored message's extension, defaulting to 0, and returns the result
 * through the context. Errors go to context.onError.
 */
package com.meituan.banma.im_bz.service.msi.getallatmeinfolist;

import com.meituan.banma.base.common.log.Logger;
import com.meituan.banma.im_bz.common.IMMsgExtension;
import com.meituan.banma.im_bz.kit.ImDxManager;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.bean.MsiCustomContext;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.ImCallback;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.imui.ImUiManager;
import com.sankuai.xm.imui.controller.group.bean.AtMeInfo;

import java.util.ArrayList;
import java.util.List;

public class GetAllAtMeInfoList implements IMsiCustomApi {

    @MsiApiMethod(name = "getAllAtMeInfoList", response = GetAllAtMeInfoListResponse.class, scope = "banma")
    public void getAllAtMeInfoList(final MsiCustomContext context) {
        try {
            // The catch below only sees exceptions thrown while starting the call; asynchronous
            // failures arrive through onFailure.
            ImDxManager.getInstance().getAllAtMeInfoList(new ImCallback() {
                @Override
                public void onSuccess(Object obj) {
                    // Unchecked cast: an object of another type throws ClassCastException here,
                    // outside the catch below.
                    buildResponse(context, (List<AtMeInfo>) obj);
                }

                @Override
                public void onFailure(int code, String reason) {
                    Logger.error("GetAllAtMeInfoList", "getAllAtMeInfoList exception. " + reason);
                    context.onError(code, reason);
                }
            });
        } catch (final Exception e) {
            String msg = "getAllAtMeInfoList exception. " + e.getMessage();
            Logger.error("GetAllAtMeInfoList", msg);
            // 20002 marks synchronous failures; async failures pass on the callback's own code.
            context.onError(20002, msg);
        }
    }

    private void buildResponse(MsiCustomContext context, List<AtMeInfo> list) {
        GetAllAtMeInfoListResponse response = new GetAllAtMeInfoListResponse();
        List<GetAllAtMeInfoListResponse.AtMeInfo> l = new ArrayList<>();
        // A null or empty list still succeeds, with an empty atMeInfo rather than null.
        if ((list == null) || list.isEmpty()) {
            response.atMeInfo = l;
        } else {
            for (final AtMeInfo x : list) {
                GetAllAtMeInfoListResponse.AtMeInfo e = new GetAllAtMeInfoListResponse.AtMeInfo();
                long gid = x.getGid();
                // Mentions from the group now open are skipped. For example, if the open group is
                // 5 and mentions come from groups 5 and 7, only group 7 is returned.
                if (ImUiManager.getInstance().getCurrentGroupId() == gid) {
                    continue;
                } else {
                    e.gid = String.valueOf(x.getGid());
                }
                e.fromUid = String.valueOf(x.getFromUid());
                e.fromName = x.getFromName();
                // 补充role
                IMMessage imMessage = IMClient.getInstance().getMessage(2, x.getMsgId(), true);
                if (imMessage != null && imMessage.getExtension() != null) {
                    final IMMsgExtension imMsgExtension = IMMsgExtension.formatMsgExtension(imMessage.getExtension());
                    // A message missing its extension, or one whose extension fails to parse,
                    // gives role 0.
                    if (imMsgExtension == null) {
                        e.fromRole = 0;
                    } else e.fromRole = imMsgExtension.getIm_role();
                } else {
                    e.fromRole = 0;
                }

                l.add(e);
            }
            response.atMeInfo = l;
        }
        // Reached on every non-throwing path, so each successful request ends in exactly one
        // onSuccess.
        context.onSuccess(response);
    }
}
