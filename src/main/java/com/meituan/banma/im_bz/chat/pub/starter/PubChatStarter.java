/*
 * Builds and launches the ordered chain of tasks that opens a pub chat. bind links the tasks, each
 * sharing the same StartPubChatParam, and unbind creates the fresh AccessPubChatParam that the
 * tasks fill in as it moves down the chain. start posts a StartChatRunnable to MainThreadBus,
 * which calls runChain and so executes the head task with that parameter. Both bind and unbind
 * must have run before the posted runnable executes.
 */
package com.meituan.banma.im_bz.chat.pub.starter;

import com.meituan.banma.base.common.MainThreadBus;
import com.meituan.banma.im_bz.chat.pub.beans.AccessPubChatParam;
import com.meituan.banma.im_bz.chat.pub.beans.StartPubChatParam;
import com.meituan.banma.im_bz.core.base.ChatContracts;
import com.meituan.banma.im_bz.core.base.ChatPresenter;
import com.meituan.banma.im_bz.core.task.OpenSessionTask;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PubChatStarter implements ChatPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Head of the chain, set by buildChain; while it is null, prepareChain throws a
     * NullPointerException.
     */
    public OpenSessionTask chain;
    public AccessPubChatParam preparedParam;

    @Override
    public void bind(ChatContracts.ChatParams param) {
        buildChain((StartPubChatParam) param);
    }

    @Override
    public void unbind(ChatContracts.ChatParams param) {
        prepareParam((StartPubChatParam) param);
    }

    public void prepareParam(StartPubChatParam startPubChatParam) {
        if (PatchProxy.isSupport(new Object[]{startPubChatParam}, this, changeQuickRedirect, 8133363)) {
            PatchProxy.accessDispatch(new Object[]{startPubChatParam}, this, changeQuickRedirect, 8133363);
            return;
        }
        this.preparedParam = new AccessPubChatParam();
    }

    public void buildChain(StartPubChatParam startPubChatParam) {
        if (PatchProxy.isSupport(new Object[]{startPubChatParam}, this, changeQuickRedirect, 6742848)) {
            PatchProxy.accessDispatch(new Object[]{startPubChatParam}, this, changeQuickRedirect, 6742848);
            return;
        }
        this.chain = new FetchPermissionTask();
        // Order matters: the decision task can set accessParam.extension, the waybill task sets
        // waybillInfo, and the support task reads both before StartPubChatTask runs last.
        this.chain.setNextTask(new FetchStartUpConfigTask()).setNextTask(new PubDecisionTask(startPubChatParam)).setNextTask(new FetchPubWaybillInfoTask(startPubChatParam)).setNextTask(new FetchPubSupportInfoTask(startPubChatParam)).setNextTask(new StartPubChatTask());
    }

    @Override
    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11471466)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11471466);
            return;
        }
        NativeLogger.info("ImBzPubChatStarter", "startChat.");
        MainThreadBus.post(new StartChatRunnable(this));
    }

    private void prepareChain() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9481231)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9481231);
        } else {
            this.chain.execute(this.preparedParam);
        }
    }

    /**
     * Public static bridge so StartChatRunnable, a separate class, can reach the private
     * prepareChain.
     */
    public static void runChain(PubChatStarter starter) {
        starter.prepareChain();
    }
}
