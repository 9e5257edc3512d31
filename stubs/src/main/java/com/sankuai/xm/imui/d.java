package com.sankuai.xm.imui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.session.SessionActivity;
import com.sankuai.xm.imui.session.SessionFragment;
import com.sankuai.xm.imui.session.entity.SessionParams;

/**
 * Stand-in for the XM IM SDK's session controller: opens a session screen and knows the session
 * that is open (d() its parameters, e() its chat id).
 */
public class d {
    private static final d INSTANCE = new d();
    private SessionId sessionId;
    private SessionParams params;
    private SessionFragment fragment;
    private Context appContext;

    public static d a() {
        return INSTANCE;
    }

    /** Keeps the application context that session screens are opened from. */
    public void init(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    /** Opens the session screen; the fragment class is the app's session fragment. */
    public int open(Context context, SessionId sessionId, SessionParams params,
                    Class<? extends SessionFragment> fragmentClass) {
        if (context == null) {
            context = appContext;
        }
        if (context == null || sessionId == null || fragmentClass == null) {
            return -1;
        }
        this.sessionId = sessionId;
        this.params = params;
        Intent intent = new Intent(context, SessionActivity.class);
        intent.putExtra(SessionActivity.EXTRA_FRAGMENT, fragmentClass.getName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return 0;
    }

    public SessionParams d() {
        return params;
    }

    public long e() {
        return sessionId == null ? 0 : sessionId.getChatId();
    }

    public SessionId getSessionId() {
        return sessionId;
    }

    public SessionFragment getFragment() {
        return fragment;
    }

    public void attach(SessionFragment fragment) {
        this.fragment = fragment;
    }

    /** Called when a session screen goes away; only the current one clears the session. */
    public void detach(SessionFragment fragment) {
        if (this.fragment == fragment) {
            this.fragment = null;
            this.sessionId = null;
            this.params = null;
        }
    }
}
