package com.sankuai.xm.imui.session;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.EventMessage;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.common.adapter.IBannerAdapter;
import com.sankuai.xm.imui.common.panel.adapter.DefaultSendPanelAdapter;
import com.sankuai.xm.imui.common.panel.adapter.ISendPanelAdapter;
import com.sankuai.xm.imui.common.view.titlebar.TitleBarAdapter;
import com.sankuai.xm.imui.d;
import com.sankuai.xm.imui.session.entity.b;
import com.sankuai.xm.imui.session.view.adapter.IMsgViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the XM IM SDK's session fragment: title bar, announcement banner, the session's
 * messages from {@link IMClient} (refreshed on each change) and the send panel. The app's
 * subclass supplies them through the hooks a() title bar, b() send panel, c() message views,
 * d() session end and a(boolean) messages shown.
 */
public abstract class SessionFragment extends Fragment implements IMClient.f {
    private LinearLayout messageList;
    private FrameLayout panelContainer;
    private TextView forbiddenView;
    private ISendPanelAdapter sendPanel;
    private IBannerAdapter banner;
    private final List<b> messages = new ArrayList<>();
    private boolean shown;

    public TitleBarAdapter a() {
        return null;
    }

    public ISendPanelAdapter b() {
        return new DefaultSendPanelAdapter();
    }

    public IMsgViewAdapter c() {
        return null;
    }

    /** The session ends. */
    public void d() {
    }

    /** The messages were shown; firstTime on the first load. */
    public void a(boolean firstTime) {
    }

    public boolean onPreSendMessage(b message) {
        return false;
    }

    public boolean decorateMessage(b message) {
        return false;
    }

    public IBannerAdapter createAnnouncementBanner() {
        return null;
    }

    /** Opens the session details; the stand-in has no detail page. */
    public void w() {
    }

    /** Leaves dialog mode for the full chat; the stand-in always shows the full chat. */
    public void x() {
    }

    public SessionId getSessionId() {
        return d.a().getSessionId();
    }

    public List<b> getMessageList() {
        return new ArrayList<>(messages);
    }

    public void setSendEnabled(boolean enabled, String hint) {
        if (panelContainer == null) {
            return;
        }
        panelContainer.setVisibility(enabled ? View.VISIBLE : View.GONE);
        forbiddenView.setVisibility(enabled ? View.GONE : View.VISIBLE);
        forbiddenView.setText(hint);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        d.a().attach(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setTag(this);
        FrameLayout titleContainer = new FrameLayout(context);
        root.addView(titleContainer);
        TitleBarAdapter titleBar = a();
        if (titleBar != null) {
            View titleView = titleBar.createView(context, titleContainer);
            if (titleView != null && titleView != titleContainer && titleView.getParent() == null) {
                titleContainer.addView(titleView);
            }
        }
        View divider = new View(context);
        divider.setId(id(context, "xm_sdk_msg_list_top_divider"));
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        FrameLayout wrapper = new FrameLayout(context);
        wrapper.setId(id(context, "xm_sdk_msg_list_wrapper"));
        root.addView(wrapper, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        ScrollView scroll = new ScrollView(context);
        messageList = new LinearLayout(context);
        messageList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messageList);
        wrapper.addView(scroll);
        banner = createAnnouncementBanner();
        if (banner != null) {
            View bannerView = banner.onCreateView(inflater, wrapper);
            if (bannerView != null) {
                wrapper.addView(bannerView);
            }
        }
        forbiddenView = new TextView(context);
        forbiddenView.setVisibility(View.GONE);
        root.addView(forbiddenView);
        panelContainer = new FrameLayout(context);
        root.addView(panelContainer);
        sendPanel = b();
        if (sendPanel != null) {
            panelContainer.addView(sendPanel.createView(context, panelContainer));
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        IMClient.a().a((short) -1, this);
        refresh();
    }

    @Override
    public void a(List<com.sankuai.xm.im.session.entry.a> changed) {
        SessionId own = getSessionId();
        for (com.sankuai.xm.im.session.entry.a entry : changed) {
            if (entry.getSessionId().equals(own)) {
                refresh();
                return;
            }
        }
    }

    @Override
    public void b(List<com.sankuai.xm.im.session.entry.a> deleted) {
    }

    private void refresh() {
        SessionId sessionId = getSessionId();
        if (messageList == null || sessionId == null) {
            return;
        }
        messages.clear();
        messageList.removeAllViews();
        // Each message is shown as a plain TextView of summary text, so this stub never builds
        // message views through the c() adapter the way the SDK's session does.
        for (IMMessage message : IMClient.a().getMessages(sessionId)) {
            messages.add(new b(message));
            TextView item = new TextView(messageList.getContext());
            item.setText(summary(message));
            messageList.addView(item);
        }
        a(!shown);
        shown = true;
    }

    private static String summary(IMMessage message) {
        if (message instanceof TextMessage) {
            return ((TextMessage) message).getText();
        }
        if (message instanceof EventMessage) {
            return ((EventMessage) message).getText();
        }
        return "[" + message.getMsgType() + "]";
    }

    private static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    @Override
    public void onDestroy() {
        IMClient.a().removeSessionListener(this);
        if (sendPanel != null) {
            sendPanel.destroy();
        }
        if (banner != null) {
            banner.onDestroy();
        }
        d();
        super.onDestroy();
        d.a().detach(this);
    }
}
