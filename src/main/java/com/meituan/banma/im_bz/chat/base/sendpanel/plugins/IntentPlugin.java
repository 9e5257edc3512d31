package com.meituan.banma.im_bz.chat.base.sendpanel.plugins;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.meituan.banma.base.common.utils.ToastUtils;
import com.meituan.banma.im_bz.ImBzResources;
import com.sankuai.xm.imui.common.panel.plugin.Plugin;

/**
 * An extra send panel plugin that hands its job to a system screen (camera, gallery, calendar).
 */
public abstract class IntentPlugin extends Plugin {
    public IntentPlugin(Context context) {
        super(context);
    }

    public abstract Intent createIntent();

    @Override
    public void onClicked() {
        Intent intent = createIntent();
        if (!(getContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(ImBzResources.string.im_open_setting_error);
        }
    }
}
