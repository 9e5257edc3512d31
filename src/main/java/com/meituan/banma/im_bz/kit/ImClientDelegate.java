/*
 * Sets up the IM client for this module and reads the extension string of a session's latest
 * message. init hands IMClient several things: a new ConnectListenerImpl, the two listener fields
 * built in the constructor, the presenter's disabled types and feature flag, and a non-empty
 * device id. The same lifecycleListener object is also added to and removed from
 * CsiProcessLifecycleModel by the register and unregister methods. An extension lookup starts with
 * a call bounded by the current time and may fall back to a second call passing Long.MAX_VALUE.
 * Each branch inside the callbacks ends in a single onSuccess or onFailure call.
 */
package com.meituan.banma.im_bz.kit;

import android.text.TextUtils;

import com.meituan.banma.base.common.log.Logger;
import com.meituan.banma.csi.base.CsiProcessLifecycleModel;
import com.meituan.banma.im_bz.business.ImBzPresenter;
import com.meituan.banma.im_bz.dx.listener.ConnectListenerImpl;
import com.meituan.banma.im_bz.dx.listener.ReceiveMessageListener;
import com.meituan.banma.im_bz.dx.listener.SessionChangeListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.history.HistoryController;
import com.sankuai.xm.im.session.SessionId;

import java.util.List;

public class ImClientDelegate {

    /**
     * Robust patch hook checked at the top of every method here. When PatchProxy.isSupport reports
     * a patch, accessDispatch runs and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public SessionChangeListener messageListener;
    public ReceiveMessageListener lifecycleListener;

    public ImClientDelegate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15796917)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15796917);
        } else {
            // The listeners are built only on the unpatched path. init and the lifecycle methods
            // pass these same instances, so unregisterLifecycleListener removes the very object
            // that registerLifecycleListener added.
            messageListener = new SessionChangeListener();
            lifecycleListener = new ReceiveMessageListener();
        }

    }

    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7020320)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7020320);
            return;
        }
        Logger.i("ImClientDelegate", "ImClientDelegate init.");
        IMClient.a().a(new ConnectListenerImpl());
        IMClient.a().a((short) -1, lifecycleListener);
        IMClient.a().a((short) -1, messageListener);
        // The disabled types and the feature flag are read from the presenter on each init call,
        // so later presenter changes reach IMClient only if init runs again.
        IMClient.a().a(ImBzPresenter.getInstance().getDisabledTypes());
        IMClient.a().b(ImBzPresenter.getInstance().isFeatureEnabled());


        // The device id is forwarded under the name swimlane only when it is neither null nor
        // empty; otherwise this step passes nothing.
        String swimlane = ImBzPresenter.getInstance().getDeviceId();
        if (!TextUtils.isEmpty(swimlane)) {
            Logger.i("ImClientDelegate", "IMClient setSwimlane: " + swimlane);
            IMClient.a().b(swimlane);
        }
    }

    public void unregisterLifecycleListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10736453)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10736453);
            return;
        }
        CsiProcessLifecycleModel.getInstance().removeListener(lifecycleListener);
    }

    public void registerLifecycleListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5147165)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5147165);
            return;
        }
        CsiProcessLifecycleModel.getInstance().addListener(lifecycleListener);
    }

    public void fetchLastMessageExtension(final SessionId sessionId, final ImDxManager.MessageExtensionCallback callback) {
        if (PatchProxy.isSupport(new Object[]{sessionId, callback}, this, changeQuickRedirect, 12986353)) {
            PatchProxy.accessDispatch(new Object[]{sessionId, callback}, this, changeQuickRedirect, 12986353);
            return;
        }
        fetchLocalLastMessageExtension(sessionId, callback, true);
    }

    /**
     * Asks IMClient for one message bounded by the current time and reports the first message's
     * extension. If the list is null or empty, or that extension is empty, it falls back to
     * queryRemoteLatestMessageExtension when useRemoteWhenFailed is true. Otherwise it fails with
     * code -11, and the message text tells the two empty cases apart.
     */
    public void fetchLocalLastMessageExtension(final SessionId sessionId, final ImDxManager.MessageExtensionCallback callback, final boolean useRemoteWhenFailed) {
        if (PatchProxy.isSupport(new Object[]{sessionId, callback, new Byte(useRemoteWhenFailed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 6190467)) {
            PatchProxy.accessDispatch(new Object[]{sessionId, callback, new Byte(useRemoteWhenFailed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 6190467);
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        IMClient.a().a(sessionId, currentTimeMillis, 1, new IMClient.g<List<IMMessage>>() {
            @Override
            public void a(List<IMMessage> iMMessages) {
                if (iMMessages == null || iMMessages.isEmpty()) {
                    if (useRemoteWhenFailed) {
                        queryRemoteLatestMessageExtension(sessionId, callback);
                    } else {
                        callback.onFailure(-11, "getLocalLastMessageExtension result empty.");
                    }
                } else {
                    // Only index 0 is read; a single message whose extension is "" takes the same
                    // fallback path as an empty list.
                    String extension = iMMessages.get(0).getExtension();
                    if (!TextUtils.isEmpty(extension)) {
                        callback.onSuccess(extension);
                    } else if (useRemoteWhenFailed) {
                        queryRemoteLatestMessageExtension(sessionId, callback);
                    } else {
                        callback.onFailure(-11, "getLocalLastMessageExtension extension empty.");
                    }
                }
            }
        });
    }

    /**
     * Second attempt, passing Long.MAX_VALUE, a count of 1 and a true flag. History errors pass
     * through with their own code. An empty result or an empty first extension fails with -1, so
     * callers can tell this path from the local -11 failures.
     */
    private void queryRemoteLatestMessageExtension(final SessionId sessionId, final ImDxManager.MessageExtensionCallback callback) {
        if (PatchProxy.isSupport(new Object[]{sessionId, callback}, this, changeQuickRedirect, 15864699)) {
            PatchProxy.accessDispatch(new Object[]{sessionId, callback}, this, changeQuickRedirect, 15864699);
            return;
        }
        IMClient.a().a(sessionId,
                Long.MAX_VALUE,
                1,
                true, new HistoryController.HistoryMessageCallback() {
            @Override
            public void onFailure(int i, String s) {
                callback.onFailure(i, s);
            }

            @Override
            public void onSuccess(SessionId sessionId, List<IMMessage> list, boolean b) {
                if (list == null || list.isEmpty() || TextUtils.isEmpty(list.get(0).getExtension())) {
                    callback.onFailure(-1, "queryLatestMessageByUid result empty.");
                } else {
                    callback.onSuccess(list.get(0).getExtension());
                }
            }
        });
    }

}
