package com.sankuai.xm.im.message.history;

import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.session.SessionId;

import java.util.List;

/**
 * Stand-in for the XM IM SDK: history query callback.
 */
public class HistoryController {
    public interface HistoryMessageCallback {
        void onFailure(int code, String message);

        void onSuccess(SessionId sessionId, List<IMMessage> messages, boolean hasMore);
    }
}
