/*
 * Opens a WeChat mini program for the "openWxMiniProgram" call. It reads the host app's WeChat app
 * id from config and checks it, the params, the mini program id and the type in that order. It
 * then builds a launch request and sends it through a WeChat API client. Each failed check, and a
 * failed or throwing send, ends in error 500 on the context.
 */
package com.meituan.msi.api.router;

import android.text.TextUtils;

import com.meituan.msi.AppContextHolder;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.MsiContext;
import com.meituan.msi.util.WxConfigUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class OpenWxMiniProgram implements IMsiApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    @MsiApiMethod(name = "openWxMiniProgram", request = OpenWxMiniProgramParam.class)
    public void openWxMiniProgram(OpenWxMiniProgramParam params, MsiContext context) {
        Object[] args = {params, context};
        // When a registered patch supports this method, the call is handed to the patch and the
        // body below is skipped.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1315159)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1315159);
            return;
        }
        // The app id is checked before the params, so an empty app id is reported even when params
        // is null.
        String wxAppId = WxConfigUtils.getWxAppId(AppContextHolder.getContext());
        if (TextUtils.isEmpty(wxAppId)) {
            context.onError(500, "wxAppId is empty");
            return;
        }
        if (params == null) {
            context.onError(500, "params is null");
            return;
        }

        // The client is created before the mini program id is checked, so an empty id still
        // creates it before returning.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(AppContextHolder.getContext(), wxAppId);
        String miniProgramId = params.miniProgramId;
        if (TextUtils.isEmpty(miniProgramId)) {
            context.onError(500, "no mini program id");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = params.miniProgramId;
        // Only types 0, 1 and 2 pass; for example, 3 or -1 is rejected. The request built above is
        // then dropped.
        if (params.type > 2 || params.type < 0) {
            context.onError(500, "type setting is out of range ");
            return;
        }
        req.miniprogramType = params.type;
        req.path = params.path;
        boolean result;
        try {
            // Both a false return and an exception lead to the same error message.
            result = wxapi.sendReq(req);
        } catch (Exception e) {
            context.onError(500, "微信跳转失败");
            return;
        }
        if (result) {
            // Success carries no data.
            context.onSuccess(null);
        } else {
            context.onError(500, "微信跳转失败");
        }
    }
}
