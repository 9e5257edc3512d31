package com.sankuai.xm.ui.service;

import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.ui.entity.Draft;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the XM IM SDK: drafts per session, written by the input editor.
 */
public class DraftService {
    private final Map<SessionId, Draft> drafts = new HashMap<>();

    public synchronized Draft getDraft(SessionId sessionId) {
        return sessionId == null ? null : drafts.get(sessionId);
    }

    public synchronized void setDraft(SessionId sessionId, CharSequence content) {
        if (sessionId != null) {
            drafts.put(sessionId, new Draft(content));
        }
    }
}
