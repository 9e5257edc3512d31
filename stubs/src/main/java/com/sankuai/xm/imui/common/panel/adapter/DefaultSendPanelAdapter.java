package com.sankuai.xm.imui.common.panel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.imui.common.panel.plugin.IInputEditorPlugin;
import com.sankuai.xm.imui.common.panel.plugin.InputEditorPlugin;
import com.sankuai.xm.imui.common.panel.plugin.Plugin;
import com.sankuai.xm.imui.common.panel.plugin.SendPlugin;

/**
 * Stand-in for the XM IM SDK's send panel: the input bar layout (getInputBarLayout) with its
 * plugins, above the area where an opened plugin shows its options. The send plugin sends the
 * editor's text, with the uids it mentions, into the open session and clears the editor.
 */
public class DefaultSendPanelAdapter implements ISendPanelAdapter {
    private View panel;

    public int getInputBarLayout(Context context) {
        return 0;
    }

    public int getForbiddenLayout(Context context) {
        return 0;
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        LinearLayout panelView = new LinearLayout(context);
        panelView.setOrientation(LinearLayout.VERTICAL);
        int layout = getInputBarLayout(context);
        if (layout != 0) {
            panelView.addView(LayoutInflater.from(context).inflate(layout, panelView, false));
        } else {
            LinearLayout bar = new LinearLayout(context);
            bar.addView(new InputEditorPlugin(context));
            bar.addView(new SendPlugin(context));
            panelView.addView(bar);
        }
        FrameLayout options = new FrameLayout(context);
        panelView.addView(options);
        attach(panelView, options);
        panel = panelView;
        return panelView;
    }

    private void attach(View view, FrameLayout options) {
        if (view instanceof Plugin) {
            ((Plugin) view).attach(this, options);
        }
        if (view instanceof ViewGroup && view != options) {
            ViewGroup group = (ViewGroup) view;
            for (int k = 0; k < group.getChildCount(); k++) {
                attach(group.getChildAt(k), options);
            }
        }
    }

    /** Sends the editor's text; empty input sends nothing. */
    public void send() {
        IInputEditorPlugin editor = com.sankuai.xm.imui.session.PluginFinder.findPlugin(panel, IInputEditorPlugin.class);
        if (editor == null || editor.getEditText() == null) {
            return;
        }
        String text = editor.getEditText().getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        TextMessage message = com.sankuai.xm.imui.common.util.d.a(text);
        long[] atUids = editor.getAtUids();
        if (atUids.length > 0) {
            message.setAtUids(atUids);
        }
        if (com.sankuai.xm.imui.a.a().b(message, false) == 0) {
            editor.getEditText().setText("");
        }
    }

    @Override
    public boolean onPluginEvent(Plugin plugin, int event, Object data) {
        return false;
    }

    @Override
    public void destroy() {
    }
}
