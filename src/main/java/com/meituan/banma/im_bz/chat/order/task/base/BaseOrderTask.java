/*
 * Gives order chat tasks a shared base that keeps the session parameters passed at construction
 * and can show or hide a loading dialog. postShowLoading and postHideLoading hand a shared
 * Runnable to MainThreadBus, whose run calls the static showLoading or hideLoading, which reach
 * ProgressDialogHelper. Each method first asks PatchProxy, by its numeric id, whether to redirect
 * the call, and runs its own body only when no redirect applies.
 */
package com.meituan.banma.im_bz.chat.order.task.base;

import com.meituan.banma.base.common.MainThreadBus;
import com.meituan.banma.im_bz.chat.order.beans.OrderSessionParams;
import com.meituan.banma.im_bz.chat.order.beans.StartOrderChatParams;
import com.meituan.banma.nativecore.ProgressDialogHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseOrderTask implements OrderChatTask {
    /**
     * Shared by every method here; passed to PatchProxy together with each method's own id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public OrderSessionParams orderSessionParams;

    /**
     * Does nothing and never invokes the callback, so a caller gets no result unless a subclass
     * overrides it.
     */
    @Override
    public void startChat(StartOrderChatParams startOrderChatParams, ChatTaskCallback chatTaskCallback) {
    }

    public BaseOrderTask(OrderSessionParams orderSessionParams) {
        Object[] objArr = new Object[]{orderSessionParams};
        ChangeQuickRedirect changeQuickRedirect = BaseOrderTask.changeQuickRedirect;
        // When redirected, the dispatched call replaces the assignment, so orderSessionParams
        // stays null here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1400524)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1400524);
        } else {
            this.orderSessionParams = orderSessionParams;
        }
    }

    private static void doShowLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BaseOrderTask.changeQuickRedirect;
        // Static, so null stands in for the target instance in the PatchProxy check.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11210825)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11210825);
        } else {
            ProgressDialogHelper.showProgressDialog("加载中");
        }
    }

    public void postShowLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BaseOrderTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14503105)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14503105);
        } else {
            // The dialog call runs when MainThreadBus runs PageHost, not on the caller's thread.
            MainThreadBus.post(PageHost.instance);
        }
    }

    private static void doHideLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BaseOrderTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15530248)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15530248);
        } else {
            ProgressDialogHelper.dismissProgressDialog();
        }
    }

    public void postHideLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BaseOrderTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 785570)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 785570);
        } else {
            MainThreadBus.post(HideLoadingTask.instance);
        }
    }

    /**
     * Unlike the post methods, this calls ProgressDialogHelper at once on the current thread.
     */
    public static void showLoading() {
        doShowLoading();
    }

    public static void hideLoading() {
        doHideLoading();
    }
}
