/*
 * Final step of the site chat opening chain. execute checks the shared AccessSiteChatParam in
 * order: support info present, IM supported, channel permission found, startup detail found. Only
 * when all four pass does it post a StartSiteChatRunnable, which calls back into startSiteChat to
 * open the session through ImDxManager. Every exit hides the loading state. Each failed check
 * after the null check also reports failure code 106.
 */
package com.meituan.banma.im_bz.chat.site.starter;

import android.text.TextUtils;

import com.meituan.banma.base.common.MainThreadBus;
import com.meituan.banma.base.common.utils.ToastUtils;
import com.meituan.banma.im_bz.R;
import com.meituan.banma.im_bz.chat.site.beans.AccessSiteChatParam;
import com.meituan.banma.im_bz.core.task.OpenSessionTask;
import com.meituan.banma.im_bz.kit.ImDxManager;
import com.meituan.banma.im_bz.utils.ImBzUtils;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 启动站点聊天
 */
public class StartSiteChatTask extends OpenSessionTask<AccessSiteChatParam> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void execute(AccessSiteChatParam chatParams) {
        if (PatchProxy.isSupport(new Object[]{chatParams}, this, changeQuickRedirect, 10852326)) {
            PatchProxy.accessDispatch(new Object[]{chatParams}, this, changeQuickRedirect, 10852326);
            return;
        }
        NativeLogger.log("StartSiteChatTask", "start site chat!");
        // A missing supportInfo only hides loading; it shows no toast and reports no failure.
        if (chatParams.supportInfo == null) {
            postHideLoading();
            return;
        }
        int channel = chatParams.supportInfo.channel;
        // Only the value 1 means supported; 0 or any other value takes this branch.
        if (chatParams.supportInfo.isSupportIm != 1) {
            String message = chatParams.supportInfo.exceptionMsg;
            // The built-in im_not_support text is used when exceptionMsg is null or empty.
            if (TextUtils.isEmpty(message)) {
                ToastUtils.show(R.string.im_not_support);
            } else {
                ToastUtils.show(message);
            }
            reportOpenFailed(106);
            postHideLoading();
            return;
        }
        if (ImBzUtils.getPermission(channel, chatParams) == null) {
            NativeLogger.log("StartSiteChatTask", "checkAndStartSiteChat error, channel: " + channel + ", fetchChannelPermission is null.");
            reportOpenFailed(106);
            postHideLoading();
            return;
        }
        if (ImBzUtils.getStartupDetail(channel, chatParams.startupConfig) == null) {
            NativeLogger.log("StartSiteChatTask", "checkAndStartSiteChat error, channel: " + channel + ", startUpConfigIllegal.");
            reportOpenFailed(106);
            postHideLoading();
        } else {
            // Loading stays visible here; startSiteChat hides it after the attempt.
            MainThreadBus.postNow(new StartSiteChatRunnable(this, chatParams));
        }
    }

    private void startSiteChat(AccessSiteChatParam chatParams) {
        if (PatchProxy.isSupport(new Object[]{chatParams}, this, changeQuickRedirect, 13166458)) {
            PatchProxy.accessDispatch(new Object[]{chatParams}, this, changeQuickRedirect, 13166458);
            return;
        }
        // Zero means success. Any other value is reported as the failure code itself, e.g. a
        // return of 3 leads to reportOpenFailed(3).
        int ret = ImDxManager.getInstance().startChat(chatParams);
        if (ret == 0) {
            reportOpenSuccess();
        } else {
            reportOpenFailed(ret);
        }
        // Runs after both success and failure, so loading never stays up once a start was
        // attempted.
        postHideLoading();
        NativeLogger.log("StartSiteChatTask", "start site chat result: " + ret);
    }

    // Gives StartSiteChatRunnable access to the private chat start.
    public static void startSiteChat(StartSiteChatTask task, AccessSiteChatParam chatParams) {
        task.startSiteChat(chatParams);
    }
}
