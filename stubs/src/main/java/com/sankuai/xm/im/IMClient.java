package com.sankuai.xm.im;

import android.os.Handler;
import android.os.Looper;

import com.sankuai.xm.im.connection.b;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.im.message.history.HistoryController;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.controller.group.bean.AtMeInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the XM IM SDK client (the real one keeps a long connection to the IM server).
 * Here it logs in with the uid and token it is given, keeps sessions and messages in memory,
 * delivers a sent message back to the registered listeners as the server's echo would, and lets a
 * start or a test inject an incoming message with {@link #receive}.
 */
public class IMClient {
    /** Connection listener. */
    public interface d {
        void a(b status);

        void a(long uid, String xmToken, String alToken, String businessInfo);

        void a(int rescode);

        void a(boolean logoff);

        void a(long uid, int reason);
    }

    /** Session change listener. */
    public interface f {
        void a(List<com.sankuai.xm.im.session.entry.a> changed);

        void b(List<com.sankuai.xm.im.session.entry.a> deleted);
    }

    /** Query callback. */
    public interface g<T> {
        void a(T result);
    }

    /** Incoming message listener. */
    public interface i {
        void a(List<IMMessage> messages, boolean offline);
    }

    private static final IMClient INSTANCE = new IMClient();

    private final List<d> connectListeners = new CopyOnWriteArrayList<>();
    private final List<i> receiveListeners = new CopyOnWriteArrayList<>();
    private final List<f> sessionListeners = new CopyOnWriteArrayList<>();
    private final Map<SessionId, List<IMMessage>> sessions = new LinkedHashMap<>();
    private final List<AtMeInfo> atMeInfos = new ArrayList<>();
    private Set<Short> disabledTypes = new HashSet<>();
    private boolean featureEnabled;
    private String swimlane;
    private short appId;
    private long uid;
    private String token;
    private b status = b.DISCONNECTED;
    private long nextMsgId = 1;

    public static IMClient a() {
        return INSTANCE;
    }

    public static IMClient getInstance() {
        return INSTANCE;
    }

    public void a(d listener) {
        connectListeners.add(listener);
    }

    public void a(short channel, i listener) {
        receiveListeners.add(listener);
    }

    public void a(short channel, f listener) {
        sessionListeners.add(listener);
    }

    public void removeSessionListener(f listener) {
        sessionListeners.remove(listener);
    }

    public void a(Set<Short> types) {
        disabledTypes = types == null ? new HashSet<Short>() : types;
    }

    public void b(boolean enabled) {
        featureEnabled = enabled;
    }

    public void b(String lane) {
        swimlane = lane;
    }

    public void setAppId(short appId) {
        this.appId = appId;
    }

    public short getAppId() {
        return appId;
    }

    /** Logs in: any uid above 0 connects; the token is kept (there is no IM server to check it). */
    public synchronized int login(long uid, String token) {
        if (uid <= 0) {
            status = b.AUTH_FAILURE;
            for (d l : connectListeners) {
                l.a(status);
                l.a(401);
            }
            return -1;
        }
        this.uid = uid;
        this.token = token;
        status = b.CONNECTED;
        for (d l : connectListeners) {
            l.a(status);
            l.a(uid, token, "", "");
        }
        return 0;
    }

    public synchronized void logout() {
        boolean wasConnected = status == b.CONNECTED;
        uid = 0;
        token = null;
        status = b.DISCONNECTED;
        sessions.clear();
        atMeInfos.clear();
        if (wasConnected) {
            for (d l : connectListeners) {
                l.a(true);
            }
        }
    }

    public boolean isLogin() {
        return status == b.CONNECTED;
    }

    public long getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    /** Stores an outgoing message and echoes it to the listeners. */
    public int send(IMMessage message) {
        if (!isLogin()) {
            message.setMsgStatus(4);
            return -1;
        }
        synchronized (this) {
            message.setMsgId(nextMsgId++);
            message.setFromUid(uid);
            message.setFromAppId(appId);
            message.setSts(System.currentTimeMillis());
            message.setMsgStatus(5);
            store(message);
        }
        dispatch(message);
        return 0;
    }

    /** Delivers a message from another user, as the server would push it. */
    public void receive(IMMessage message) {
        synchronized (this) {
            message.setMsgId(nextMsgId++);
            if (message.getSts() == 0) {
                message.setSts(System.currentTimeMillis());
            }
            if (message.getMsgStatus() == 0) {
                message.setMsgStatus(7);
            }
            store(message);
            if (message.getCategory() == 2 && message instanceof TextMessage
                    && ((TextMessage) message).mentions(uid)) {
                atMeInfos.add(new AtMeInfo(message.getChatId(), message.getFromUid(), message.getFromName(),
                        message.getMsgId()));
            }
        }
        dispatch(message);
    }

    private void store(IMMessage message) {
        SessionId sessionId = message.getSessionId();
        List<IMMessage> list = sessions.get(sessionId);
        if (list == null) {
            list = new ArrayList<>();
            sessions.put(sessionId, list);
        }
        list.add(message);
    }

    private void dispatch(final IMMessage message) {
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                List<IMMessage> batch = Collections.singletonList(message);
                for (i l : receiveListeners) {
                    l.a(batch, false);
                }
                List<com.sankuai.xm.im.session.entry.a> changed =
                        Collections.singletonList(new com.sankuai.xm.im.session.entry.a(message.getSessionId(), message));
                for (f l : sessionListeners) {
                    l.a(changed);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            new Handler(Looper.getMainLooper()).post(deliver);
        }
    }

    public synchronized List<IMMessage> getMessages(SessionId sessionId) {
        List<IMMessage> list = sessions.get(sessionId);
        return list == null ? new ArrayList<IMMessage>() : new ArrayList<>(list);
    }

    /** Local query: up to limit messages sent before the given time, newest first. */
    public void a(SessionId sessionId, long before, int limit, g<List<IMMessage>> callback) {
        callback.a(query(sessionId, before, limit));
    }

    /** History query; the history here is the same memory store. */
    public void a(SessionId sessionId, long before, int limit, boolean remote,
                  HistoryController.HistoryMessageCallback callback) {
        callback.onSuccess(sessionId, query(sessionId, before, limit), false);
    }

    private synchronized List<IMMessage> query(SessionId sessionId, long before, int limit) {
        List<IMMessage> result = new ArrayList<>();
        List<IMMessage> list = sessions.get(sessionId);
        if (list == null) {
            return result;
        }
        for (int k = list.size() - 1; k >= 0 && result.size() < limit; k--) {
            if (list.get(k).getSts() <= before) {
                result.add(list.get(k));
            }
        }
        return result;
    }

    public synchronized IMMessage getMessage(int category, long msgId, boolean local) {
        for (Map.Entry<SessionId, List<IMMessage>> entry : sessions.entrySet()) {
            if (entry.getKey().getCategory() != category) {
                continue;
            }
            for (IMMessage message : entry.getValue()) {
                if (message.getMsgId() == msgId) {
                    return message;
                }
            }
        }
        return null;
    }

    public synchronized List<AtMeInfo> getAllAtMeInfo() {
        return new ArrayList<>(atMeInfos);
    }
}
