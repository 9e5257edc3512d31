/*
 * Assembles and launches the site chat opening flow as a ChatPresenter. The chain it builds is a
 * linked list of OpenSessionTask steps: it starts with a permission step and ends with the step
 * that opens the chat screen. Every step shares one AccessSiteChatParam, which carries results
 * from step to step. start does not run the chain itself; it posts a StartChatRunnable through
 * MainThreadBus.post, and that runnable calls back into runChatTask. Both bind and unbind cast
 * their argument to StartSiteChatParam.
 */
package com.meituan.banma.im_bz.chat.site.starter;

import com.meituan.banma.base.common.MainThreadBus;
import com.meituan.banma.im_bz.chat.site.beans.AccessSiteChatParam;
import com.meituan.banma.im_bz.chat.site.beans.StartSiteChatParam;
import com.meituan.banma.im_bz.core.base.ChatContracts;
import com.meituan.banma.im_bz.core.base.ChatPresenter;
import com.meituan.banma.im_bz.core.task.OpenSessionTask;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Drives site chat opening. bind builds the task chain, unbind seeds accessParam, and start()
 * runs the chain with accessParam through MainThreadBus.
 */
public class SiteChatStarter implements ChatPresenter {
    /**
     * Redirect handle that each PatchProxy guard in this class checks; when isSupport reports a
     * redirect, the call is dispatched there and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Head of the task chain; null until bind has run.
     */
    public OpenSessionTask chatTask;
    /**
     * Object passed to every step of the chain; null until unbind has run.
     */
    public AccessSiteChatParam accessParam;

    @Override
    public void bind(ChatContracts.ChatParams params) {
        // Throws ClassCastException if params is any ChatParams other than StartSiteChatParam.
        runTaskChain((StartSiteChatParam) params);
    }

    @Override
    public void unbind(ChatContracts.ChatParams params) {
        initAccessParam((StartSiteChatParam) params);
    }


    public void initAccessParam(StartSiteChatParam startParam) {
        if (PatchProxy.isSupport(new Object[]{startParam}, this, changeQuickRedirect, 13385885)) {
            PatchProxy.accessDispatch(new Object[]{startParam}, this, changeQuickRedirect, 13385885);
            return;
        }
        // Each call replaces the previous object, so results from an earlier run are dropped; only
        // isImDialogMode is carried over from startParam.
        accessParam = new AccessSiteChatParam();
        accessParam.isImDialogMode = startParam.isImDialogMode;
    }

    public void runTaskChain(StartSiteChatParam startParam) {
        if (PatchProxy.isSupport(new Object[]{startParam}, this, changeQuickRedirect, 9625700)) {
            PatchProxy.accessDispatch(new Object[]{startParam}, this, changeQuickRedirect, 9625700);
            return;
        }
        //首先设置第一个 任务。
        chatTask = new SitePermissionTask();
        // setNextTask returns the task it was given, so steps run in this written order. The
        // support-info and chat-info steps get startParam directly. StartSiteChatTask reads
        // supportInfo and startupConfig from the shared param, so it has to stay last.
        chatTask.setNextTask(new SiteStartUpConfigTask())
                .setNextTask(new SiteUserInfoTask())
                .setNextTask(new SiteSupportInfoTask(startParam))
                .setNextTask(new SiteChatInfoTask(startParam))
                //启动会话界面
                .setNextTask(new StartSiteChatTask());
    }

    @Override
    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3767927)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3767927);
            return;
        }
        NativeLogger.log("ImBzSiteChatStarter", "startChat.");
        // The chain runs when the bus executes the runnable, not inside start().
        MainThreadBus.post(new StartChatRunnable(this));
    }

    private void runChatTask() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15689439)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15689439);
            return;
        }
        // bind and unbind must have run first. Otherwise chatTask or accessParam is null
        // and this throws.
        chatTask.execute(accessParam);
    }

    // Gives StartChatRunnable access to the private task run.
    public static void runChatTask(SiteChatStarter starter) {
        // Throws NullPointerException if starter is null.
        starter.runChatTask();
    }
}
