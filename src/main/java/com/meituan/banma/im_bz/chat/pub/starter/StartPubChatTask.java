/*
 * Checks whether a public chat may be opened and, if so, posts the actual opening through
 * MainThreadBus. execute checks the support info, the channel permission and the startup detail
 * carried by the AccessPubChatParam, in that order. Every failed check hides the loading state,
 * and all but the null support check also report code 106. When all checks pass, a
 * StartPubChatRunnable holding this task is posted. Its run calls startPubChat, which calls
 * dispatchPubChat to start the chat and report the result.
 */
package com.meituan.banma.im_bz.chat.pub.starter;

import android.text.TextUtils;

import com.meituan.banma.base.common.MainThreadBus;
import com.meituan.banma.base.common.utils.ToastUtils;
import com.meituan.banma.im_bz.R;
import com.meituan.banma.im_bz.chat.pub.beans.AccessPubChatParam;
import com.meituan.banma.im_bz.core.task.OpenSessionTask;
import com.meituan.banma.im_bz.kit.ImDxManager;
import com.meituan.banma.im_bz.request.permission.ImPermissionList;
import com.meituan.banma.im_bz.request.startup.ImStartupConfig;
import com.meituan.banma.im_bz.request.support.ImSupportInfo;
import com.meituan.banma.im_bz.utils.ImBzUtils;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StartPubChatTask extends OpenSessionTask<AccessPubChatParam> {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void execute(AccessPubChatParam param) {
        // When a redirect set in changeQuickRedirect supports this call, it runs in place of the
        // body below and the method returns at once.
        if (PatchProxy.isSupport(
                new Object[]{param},
                this,
                changeQuickRedirect,
                8260540)) {
            PatchProxy.accessDispatch(
                    new Object[]{param},
                    this,
                    changeQuickRedirect,
                    8260540);
            return;
        }
        NativeLogger.log("StartPubChatTask", "start pub chat!");

        // This exit only hides loading and reports no failure code, unlike the checks that follow.
        if (param.supportInfo == null) {
            //防御性判断
            postHideLoading();
            return;
        }

        final ImSupportInfo supportInfo = param.supportInfo;
        // Any value other than 1 counts as unsupported. A non-empty exceptionMsg is shown instead
        // of the generic im_not_support text.
        if (supportInfo.isSupportIm != 1) {
            final String exceptionMsg;
            exceptionMsg = supportInfo.exceptionMsg;

            if (TextUtils.isEmpty(exceptionMsg)) {
                ToastUtils.show(R.string.im_not_support);
            } else {
                ToastUtils.show(exceptionMsg);
            }
            reportOpenFailed(106);
            postHideLoading();
            return;
        }

        int channel = supportInfo.channel;
        // A null permission for this channel aborts with code 106 before any startup config is
        // looked up.
        ImPermissionList.Permission fetchChannelPermission = ImBzUtils.getPermission(channel, param);
        if (fetchChannelPermission == null) {
            NativeLogger.log("StartPubChatTask", "checkAndStartPubChat error, channel: " + channel + ", fetchChannelPermission is null.");
            reportOpenFailed(106);
            postHideLoading();
            return;
        }

        // param.waybillInfo must be non-null here, since getFirstWaybillData is called on it
        // without a check.
        ImStartupConfig.Detail fetchChannelConfig = ImBzUtils.findStartupDetail(channel, param.startupConfig, param.waybillInfo.getFirstWaybillData());
        if (fetchChannelConfig != null) {
            // The runnable keeps this task, so the same task reports success or failure once
            // dispatchPubChat runs.
            MainThreadBus.post(new StartPubChatRunnable(this, param));
        } else {
            NativeLogger.log("StartPubChatTask", "checkAndStartPubChat error, channel: " + channel + ", startUpConfigIllegal.");
            reportOpenFailed(106);
            postHideLoading();
        }
    }

    private void dispatchPubChat(AccessPubChatParam param) {
        if (PatchProxy.isSupport(
                new Object[]{param},
                this,
                changeQuickRedirect,
                2911785)) {
            PatchProxy.accessDispatch(
                    new Object[]{param},
                    this,
                    changeQuickRedirect,
                    2911785);
            return;
        }
        // Zero counts as success. Any other value is reported as the failure code itself, not
        // mapped to 106.
        int startResult = ImDxManager.getInstance().startPubChat(param);
        if (startResult == 0) {
            reportOpenSuccess();
        } else {
            reportOpenFailed(startResult);
        }
        // Loading is hidden on both outcomes, and only after the result has been reported.
        postHideLoading();
        NativeLogger.log("StartPubChatTask", "start pub chat result: " + startResult);
    }

    /**
     * Static bridge that lets StartPubChatRunnable reach the private dispatchPubChat.
     */
    public static void startPubChat(StartPubChatTask task, AccessPubChatParam param) {
        task.dispatchPubChat(param);
    }
}
