/*
 * Base of a chain of responsibility for opening a chat session. Tasks are linked with setNextTask;
 * each subclass's execute does its step and calls passToNext to continue, and a step that stops
 * simply does not call it. captureParams copies the chat type and source into static fields, so
 * reportOpenFailed and reportOpenSuccess use the most recently captured values whichever task
 * calls them. Showing and hiding the loading dialog is posted through TaskDispatcher using the
 * shared ShowLoadingTask and HideLoadingTask runnables.
 */
package com.meituan.banma.im_bz.core.task;

import com.meituan.banma.base.common.TaskDispatcher;
import com.meituan.banma.im_bz.core.base.ChatContracts;
import com.meituan.banma.im_bz.service.stat.ImStatReporter;
import com.meituan.banma.nativecore.ProgressDialogHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public abstract class OpenSessionTask<T extends ChatContracts.PermissionStartupListener> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These fields are static and shared by all tasks, and they keep their default of 0 until
     * captureParams is called with non-null params.
     */
    public static int chatTypeStat;
    public static int fromStat;
    public OpenSessionTask nextTask;

    public void captureParams(ChatContracts.ChatParams chatParams) {
        if(PatchProxy.isSupport(new Object[]{chatParams}, this, changeQuickRedirect, 9842214)){
            PatchProxy.accessDispatch(new Object[]{chatParams}, this, changeQuickRedirect, 9842214);
            return;
        }
        // A null argument leaves the previously captured values in place.
        if (chatParams == null) {
            return;
        }
        this.chatTypeStat = chatParams.getChatType();
        this.fromStat = chatParams.getFrom();
    }

    private static void nativeShowLoading() {
        if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 16668206)){
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 16668206);
            return;
        }
        ProgressDialogHelper.showProgressDialog("\u52a0\u8f7d\u4e2d");
    }

    public void postShowLoading() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12870988)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12870988);
            return;
        }
        // Posting hands the dialog call to TaskDispatcher instead of showing it here, and the same
        // ShowLoadingTask instance is reused for every post.
        TaskDispatcher.post(ShowLoadingTask.instance);
    }

    private static void nativeHideLoading() {
        if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 1617208)){
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 1617208);
            return;
        }
        ProgressDialogHelper.dismissProgressDialog();
    }

    public void postHideLoading() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 44617)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 44617);
            return;
        }
        TaskDispatcher.post(HideLoadingTask.instance);
    }

    public abstract void execute(T t);

    /**
     * Returns the argument rather than this, so links can be chained:
     * a.setNextTask(b).setNextTask(c) builds a -> b -> c.
     */
    public OpenSessionTask setNextTask(OpenSessionTask nextTask) {
        this.nextTask = nextTask;
        return nextTask;
    }

    public void passToNext(T t) {
        if(PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, 2438554)){
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, 2438554);
            return;
        }
        // The last task has no next task, so passing on from it does nothing.
        if (nextTask != null) {
            nextTask.execute(t);
        }
    }

    public void reportOpenFailed(int errorCode) {
        if(PatchProxy.isSupport(new Object[]{errorCode}, this, changeQuickRedirect, 12308508)){
            PatchProxy.accessDispatch(new Object[]{errorCode}, this, changeQuickRedirect, 12308508);
            return;
        }
        // The error code travels as a string under the key errorCode; for example, 103 becomes
        // "103".
        Map<String, String> labValue = new HashMap<>();
        labValue.put("errorCode", String.valueOf(errorCode));
        ImStatReporter.reportOpenSessionFailed(chatTypeStat, fromStat, "openSessionSuccFailed", labValue);
    }

    public void reportOpenSuccess() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16663160)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16663160);
            return;
        }
        ImStatReporter.reportOpenSession(chatTypeStat, fromStat, "openSessionSucc");
    }


    public static void showLoading() {
        nativeShowLoading();
    }

    public static void hideLoading() {
        nativeHideLoading();
    }

}
