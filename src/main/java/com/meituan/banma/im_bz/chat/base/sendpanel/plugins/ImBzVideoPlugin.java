package com.meituan.banma.im_bz.chat.base.sendpanel.plugins;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Extra plugin 202: record a video.
 */
public class ImBzVideoPlugin extends IntentPlugin {
    public ImBzVideoPlugin(Context context) {
        super(context);
    }

    @Override
    public Intent createIntent() {
        return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
    }

    @Override
    public CharSequence getPluginName() {
        return "\u89c6\u9891";
    }
}
