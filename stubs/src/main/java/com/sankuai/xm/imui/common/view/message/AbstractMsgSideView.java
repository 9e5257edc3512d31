package com.sankuai.xm.imui.common.view.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.sankuai.xm.imui.session.entity.SessionMessage;
import com.sankuai.xm.imui.session.entity.b;

/**
 * Stand-in for the XM IM SDK: a view beside a message (top, inner or bottom side).
 */
public class AbstractMsgSideView extends FrameLayout {
    private SessionMessage message;

    public AbstractMsgSideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void a(b message) {
    }

    public void d(b message) {
    }

    public void bindMessage(SessionMessage message) {
        this.message = message;
        a(message);
        updateMessage(message);
    }

    public void updateMessage(SessionMessage message) {
        this.message = message;
        d(message);
    }

    public void updateMessageStatus(SessionMessage message) {
        this.message = message;
    }

    public SessionMessage getMessage() {
        return message;
    }
}
