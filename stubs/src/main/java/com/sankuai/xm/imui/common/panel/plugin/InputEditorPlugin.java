package com.sankuai.xm.imui.common.panel.plugin;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.imui.common.entity.AtInfo;
import com.sankuai.xm.ui.service.DraftService;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the XM IM SDK: the text input. Each change is kept as the session's draft and
 * reported to the panel (event 1); typing "@" reports event 3. Inserted mentions are kept until
 * the text is emptied; the send takes the uids of those whose "@name" the text still holds.
 */
public class InputEditorPlugin extends Plugin implements IInputEditorPlugin {
    private final EditText editText;
    private final List<AtInfo> atInfos = new ArrayList<>();

    public InputEditorPlugin(Context context) {
        this(context, null);
    }

    public InputEditorPlugin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputEditorPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        editText = new EditText(context);
        addView(editText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ServiceManager.getService(DraftService.class).setDraft(com.sankuai.xm.imui.d.a().getSessionId(), s.toString());
                if (s.length() == 0) {
                    atInfos.clear();
                }
                notifyPluginEvent(1, s);
                if (count == 1 && s.charAt(start) == '@') {
                    notifyPluginEvent(3, null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public EditText getEditText() {
        return editText;
    }

    @Override
    public void insertAtInfo(AtInfo atInfo, boolean replaceAt) {
        Editable text = editText.getText();
        if (replaceAt && text.length() > 0 && text.charAt(text.length() - 1) == '@') {
            text.delete(text.length() - 1, text.length());
        }
        text.append("@").append(atInfo.getName()).append(" ");
        atInfos.add(atInfo);
    }

    @Override
    public long[] getAtUids() {
        String text = editText.getText().toString();
        Set<Long> uids = new LinkedHashSet<>();
        for (AtInfo atInfo : atInfos) {
            if (text.contains("@" + atInfo.getName())) {
                for (long uid : atInfo.getUids()) {
                    uids.add(uid);
                }
            }
        }
        long[] result = new long[uids.size()];
        int i = 0;
        for (long uid : uids) {
            result[i++] = uid;
        }
        return result;
    }

    @Override
    public void onClicked() {
        editText.requestFocus();
    }
}
