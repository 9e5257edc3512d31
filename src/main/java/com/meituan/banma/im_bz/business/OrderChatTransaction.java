/*
 * Runs the steps that open an order chat as a strict chain: permission, startup config, waybill,
 * support info, then starting the chat. The first two steps and the last one take their result
 * directly from execute. The waybill and support-info tasks report later through WaybillCallback
 * and SupportInfoCallback, which reach the private result handlers through the static forward
 * methods. A failed step logs and ends the chain, with no retry. startOrderChat must run first,
 * because it sets startParams and the task fields that every later step reads.
 */
package com.meituan.banma.im_bz.business;

import com.meituan.banma.base.common.log.Logger;
import com.meituan.banma.im_bz.chat.order.beans.OrderSessionParams;
import com.meituan.banma.im_bz.chat.order.beans.StartOrderChatParams;
import com.meituan.banma.im_bz.chat.order.task.BaseOrderTask;
import com.meituan.banma.im_bz.chat.order.task.FetchStartupConfigTask;
import com.meituan.banma.im_bz.chat.order.task.FetchWaybillTask;
import com.meituan.banma.im_bz.chat.order.task.HideLoadingTask;
import com.meituan.banma.im_bz.chat.order.task.StartOrderChatTask;
import com.meituan.banma.im_bz.chat.order.task.base.OrderChatTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds the state of one run. Calling startOrderChat again replaces all tasks and params, while
 * callbacks created for an earlier run still point at this same instance.
 */
public class OrderChatTransaction {
    public static ChangeQuickRedirect changeQuickRedirect;
    public StartOrderChatParams startParams;
    public OrderChatTask permissionTask;
    public OrderChatTask startupConfigTask;
    public OrderChatTask waybillTask;
    public OrderChatTask supportInfoTask;
    public OrderChatTask startChatTask;

    public void startOrderChat(StartOrderChatParams params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 8224224)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 8224224);
            return;
        }
        startParams = params;

        // All five tasks are built around this single session object, which carries only the
        // auto-chat params and the dialog-mode flag from the request.
        OrderSessionParams sessionParams = new OrderSessionParams();
        sessionParams.setChatAutoParams(params.getChatAutoParams());
        sessionParams.setIsDialogMode(params.getIsDialogMode());

        // The permission step runs a BaseOrderTask and the support-info step runs a
        // HideLoadingTask.
        permissionTask = new BaseOrderTask(sessionParams);
        startupConfigTask = new FetchStartupConfigTask(sessionParams);
        waybillTask = new FetchWaybillTask(sessionParams);
        supportInfoTask = new HideLoadingTask(sessionParams);
        startChatTask = new StartOrderChatTask(sessionParams);

        // Starts the chain on the calling thread; the permission and startup-config steps both run
        // within this call.
        fetchPermission();
    }

    private void fetchPermission() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11006533)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11006533);
            return;
        }
        if (permissionTask.execute()) {
            fetchStartupConfig();
        } else {
            Logger.log("ImBzOrderChatTransaction", "startOrderChat executeFetchPermission failed.");
        }
    }

    private void fetchStartupConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1946729)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1946729);
            return;
        }
        if (startupConfigTask.execute()) {
            fetchWaybill();
        } else {
            Logger.log("ImBzOrderChatTransaction", "startOrderChat executeFetchStartupConfig failed.");
        }
    }

    private void fetchWaybill() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5067779)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5067779);
            return;
        }
        // Unlike the earlier steps, this one hands the request params and a callback to the task.
        // The chain resumes in onWaybillResult whenever the task calls back, which may be after
        // this method has returned.
        waybillTask.execute(startParams, new WaybillCallback(this));
    }

    private void onWaybillResult(boolean isSucc) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isSucc ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 3344525)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isSucc ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 3344525);
            return;
        }
        if (isSucc) {
            fetchSupportInfo();
        } else {
            Logger.log("ImBzOrderChatTransaction", "startOrderChat executeFetchWaybill failed.");
        }
    }

    private void fetchSupportInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15365956)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15365956);
            return;
        }
        // Works like fetchWaybill: the chain continues only when SupportInfoCallback reports back.
        supportInfoTask.execute(startParams, new SupportInfoCallback(this));
    }

    private void onSupportInfoResult(boolean isSuccess) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 3225733)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 3225733);
            return;
        }
        if (isSuccess) {
            startChat();
        } else {
            Logger.log("ImBzOrderChatTransaction", "startOrderChat executeFetchSupportInfo failed.");
        }
    }

    private void startChat() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2285070)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2285070);
            return;
        }
        // This is the last step. Its result is logged; an opened chat reads the order's messages.
        boolean isSuccess = startChatTask.execute();
        if (isSuccess) {
            // Only a successful start stores the order's waybill id in the shared presenter cache.
            ImBzPresenter.getInstance().cacheManager.cacheWaybillId(startParams.getWaybillId());
        }
        Logger.log("ImBzOrderChatTransaction", "startOrderChat executeStartOrderChat result: " + isSuccess);
    }

    /**
     * These static entry points let the separate callback classes reach the private result
     * handlers.
     */
    public static void forwardWaybillResult(OrderChatTransaction transaction, boolean isSucc) {
        transaction.onWaybillResult(isSucc);
    }

    public static void forwardSupportInfoResult(OrderChatTransaction transaction, boolean isSuccess) {
        transaction.onSupportInfoResult(isSuccess);
    }
}
