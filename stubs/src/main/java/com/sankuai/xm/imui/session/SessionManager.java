package com.sankuai.xm.imui.session;

import android.content.Context;

import com.sankuai.xm.im.session.SessionId;

/**
 * Stand-in for the XM IM SDK: session UI settings and the open session.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    private final Config config = new Config();

    public static class Config {
        public boolean isEnabled() {
            return true;
        }
    }

    public static SessionManager getInstance(Context context) {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    public static SessionId getCurrentSession(Context context) {
        return com.sankuai.xm.imui.d.a().getSessionId();
    }
}
