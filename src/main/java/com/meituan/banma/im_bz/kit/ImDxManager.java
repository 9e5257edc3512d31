/*
 * A singleton that wires the app to the XM IM client. init() sets the app id and creates the
 * client and data delegates once. Login and logout follow the app user. openSession turns a chat
 * param's support info into a session id and opens the matching fragment. isLoggedIn requires both
 * the loggedIn flag, which onLoginSuccess sets and onUserLogout clears, and the client's own login
 * state.
 */
package com.meituan.banma.im_bz.kit;

import android.content.Context;
import android.os.Bundle;

import com.meituan.banma.im_bz.business.ImBzPresenter;
import com.meituan.banma.im_bz.chat.pub.beans.AccessPubChatParam;
import com.meituan.banma.im_bz.chat.pub.ui.ImBzPubSessionFragment;
import com.meituan.banma.im_bz.chat.site.beans.AccessSiteChatParam;
import com.meituan.banma.im_bz.chat.site.ui.ImBzSiteSessionFragment;
import com.meituan.banma.im_bz.core.base.BaseAccessChatParam;
import com.meituan.banma.im_bz.dx.listener.GroupListenerImpl;
import com.meituan.banma.im_bz.request.support.ImSupportInfo;
import com.meituan.banma.nativecore.NCAppInfo;
import com.meituan.banma.nativecore.NativeLogger;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.ImCallback;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.controller.group.GroupController;
import com.sankuai.xm.imui.d;
import com.sankuai.xm.imui.session.SessionFragment;
import com.sankuai.xm.imui.session.entity.SessionParams;

import java.util.List;

/**
 * The IM kit hub over the XM ("DX") SDK: registers the SDK listeners, logs the user in and out,
 * opens the session screens, and answers the SDK queries the app asks for.
 */
public class ImDxManager {
    /**
     * Created in init() and null until then, which the logout, login-success and extension-lookup
     * paths check for.
     */
    public ImClientDelegate clientDelegate;
    public ImDataDelegate dataDelegate;
    /**
     * Guards init() so the delegates and the group listener are set up only once.
     */
    public boolean initialized;
    public boolean loggedIn;
    /**
     * Holds the last list given to onSessionChanged, replaced and not merged on each call.
     */
    public List<com.sankuai.xm.im.session.entry.a> changedSessions;

    /** Result of a last-message extension lookup. */
    public interface MessageExtensionCallback {
        void onSuccess(String extension);

        void onFailure(int code, String message);
    }

    /**
     * Created through the holder class, which the JVM initializes on its first access.
     */
    public static ImDxManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Synchronized together with the flag, so concurrent callers cannot set up the delegates or
     * register the group listener twice.
     */
    public synchronized void init() {
        if (initialized) {
            return;
        }
        IMClient.a().setAppId(ImBzPresenter.getInstance().getPlatformCode());
        clientDelegate = new ImClientDelegate();
        clientDelegate.init();
        dataDelegate = new ImDataDelegate();
        dataDelegate.init();
        GroupController.getInstance().addListener(GroupListenerImpl.getInstance());
        // Set only after every setup step has run.
        initialized = true;
    }

    /** Logs the app's user in to IM with the user's uid and token. */
    public void onUserLogin() {
        long uid = parseUid(ImBzPresenter.getInstance().getUserId());
        String token = ImBzPresenter.getInstance().getToken();
        NativeLogger.info("ImDxManager", "onUserLogin, uid: " + uid);
        // A zero or negative uid stops the login with an error log. For example, a user id of
        // "abc" parses to 0 and ends here.
        if (uid <= 0) {
            NativeLogger.error("ImDxManager", "onUserLogin, no uid, IM not logged in.");
            return;
        }
        IMClient.a().login(uid, token);
    }

    public void onUserLogout() {
        NativeLogger.info("ImDxManager", "onUserLogout");
        // Cleared before the client logs out, so isLoggedIn turns false at once.
        loggedIn = false;
        if (clientDelegate != null) {
            clientDelegate.unregisterLifecycleListener();
        }
        IMClient.a().logout();
    }

    public void reconnect() {
        // Logs out without clearing loggedIn or the lifecycle listener, then logs in again with
        // the current uid and token.
        IMClient.a().logout();
        onUserLogin();
    }

    public void onLoginSuccess() {
        loggedIn = true;
        if (clientDelegate != null) {
            clientDelegate.registerLifecycleListener();
        }
    }

    public boolean isLoggedIn() {
        // Both must hold: the flag follows this class's login hooks, and the client reports its
        // own state.
        return loggedIn && IMClient.a().isLogin();
    }

    public void onSessionChanged(List<com.sankuai.xm.im.session.entry.a> sessions) {
        changedSessions = sessions;
    }

    public void onSessionEnd() {
        NativeLogger.info("ImDxManager", "onSessionEnd");
    }

    public void getLastMessageExtension(SessionId sessionId, MessageExtensionCallback callback) {
        // Answers -1 with a message when init() has not run yet.
        if (clientDelegate == null) {
            callback.onFailure(-1, "IM not initialized.");
            return;
        }
        clientDelegate.fetchLastMessageExtension(sessionId, callback);
    }

    public void getAllAtMeInfoList(ImCallback callback) {
        // Answers -1 when the client is not logged in. Otherwise it answers synchronously with all
        // at-me info.
        if (!IMClient.a().isLogin()) {
            callback.onFailure(-1, "IM not logged in.");
            return;
        }
        callback.onSuccess(IMClient.a().getAllAtMeInfo());
    }

    /** Opens the site chat screen; 0 on success. */
    public int startChat(AccessSiteChatParam param) {
        return openSession(param, "key_access_site_session_param", ImBzSiteSessionFragment.class);
    }

    /** Opens the order (pub) chat screen; 0 on success. */
    public int startPubChat(AccessPubChatParam param) {
        return openSession(param, "key_access_pub_session_param", ImBzPubSessionFragment.class);
    }

    /**
     * Shared by both chat kinds. It returns 102 when IM is not logged in, 105 when the param has
     * no support info, and otherwise the open call's code, where 0 means opened.
     */
    private int openSession(BaseAccessChatParam param, String key, Class<? extends SessionFragment> fragment) {
        if (!IMClient.a().isLogin()) {
            return 102;
        }
        ImSupportInfo info = param.supportInfo;
        if (info == null) {
            return 105;
        }
        // The session id comes wholly from the support info. appId and channel are narrowed to
        // short, so out-of-range values wrap; for example, 70000 becomes 4464.
        SessionId sessionId = SessionId.a(info.chatId, info.peerUid, info.chatType, (short) info.appId, (short) info.channel);
        Bundle bundle = new Bundle();
        // The whole param travels in the bundle under the key that the caller's chat kind passes
        // in.
        bundle.putSerializable(key, param);
        SessionParams params = new SessionParams().setExtras(bundle).setPeerAppId((short) info.appId)
                .setDialogMode(param.isImDialogMode);
        Context context = NCAppInfo.getAppContext();
        int result = d.a().open(context, sessionId, params, fragment);
        if (result == 0) {
            // The unread count is cleared only after a successful open.
            ImBzPresenter.getInstance().clearChatUnreadCount(info.chatId, info.channel);
        }
        return result;
    }

    /**
     * A null or non-numeric id gives 0 instead of throwing, because Long.parseLong throws
     * NumberFormatException in both cases.
     */
    private static long parseUid(String uid) {
        try {
            return Long.parseLong(uid);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static class InstanceHolder {
        public static final ImDxManager INSTANCE = new ImDxManager();
    }
}
