package com.meituan.banma.im_bz.chat.base.sendpanel.plugins;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Extra plugin 201: take a photo.
 */
public class ImBzTakePhotoPlugin extends IntentPlugin {
    public ImBzTakePhotoPlugin(Context context) {
        super(context);
    }

    @Override
    public Intent createIntent() {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    }

    @Override
    public CharSequence getPluginName() {
        return "\u62cd\u7167";
    }
}
