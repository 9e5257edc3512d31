package com.sankuai.xm.imui.common.panel.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sankuai.xm.imui.common.panel.adapter.DefaultSendPanelAdapter;

/**
 * Stand-in for the XM IM SDK: a send panel plugin. It shows its icon (or name); a click opens its
 * option view (onCreateOptionView) below the input bar, another click closes it.
 */
public class Plugin extends FrameLayout {
    private DefaultSendPanelAdapter host;
    private ViewGroup optionContainer;
    private View optionView;
    private boolean open;
    private boolean useKeyboardHeight = true;

    public Plugin(Context context) {
        this(context, null);
    }

    public Plugin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Plugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClicked();
            }
        });
    }

    /** Called by the panel once the plugin is in the panel. */
    public void attach(DefaultSendPanelAdapter host, ViewGroup optionContainer) {
        this.host = host;
        this.optionContainer = optionContainer;
        if (getChildCount() == 0) {
            TextView label = new TextView(getContext());
            if (getPluginIcon() != 0) {
                label.setBackgroundResource(getPluginIcon());
            }
            label.setText(getPluginName());
            addView(label);
        }
    }

    public DefaultSendPanelAdapter getHost() {
        return host;
    }

    public void setUseKeyboardHeight(boolean useKeyboardHeight) {
        this.useKeyboardHeight = useKeyboardHeight;
    }

    public View onCreateOptionView(LayoutInflater inflater, ViewGroup root) {
        return null;
    }

    public void onOpen() {
    }

    public void onClose() {
    }

    public int getPluginIcon() {
        return 0;
    }

    public CharSequence getPluginName() {
        return "";
    }

    public void onClicked() {
        if (open) {
            close();
        } else {
            open();
        }
    }

    public boolean isOpen() {
        return open;
    }

    public void open() {
        if (optionContainer == null) {
            return;
        }
        if (optionView == null) {
            optionView = onCreateOptionView(LayoutInflater.from(getContext()), optionContainer);
            if (optionView == null) {
                return;
            }
            optionContainer.addView(optionView);
        }
        optionView.setVisibility(VISIBLE);
        open = true;
        onOpen();
    }

    public void close() {
        if (optionView != null) {
            optionView.setVisibility(GONE);
        }
        open = false;
        onClose();
    }

    public boolean notifyPluginEvent(int event, Object data) {
        return host != null && host.onPluginEvent(this, event, data);
    }
}
