package com.meituan.banma.im_bz.chat.base.sendpanel.plugins;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Extra plugin 203: pick a photo from the gallery.
 */
public class ImBzPhotoPlugin extends IntentPlugin {
    public ImBzPhotoPlugin(Context context) {
        super(context);
    }

    @Override
    public Intent createIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    @Override
    public CharSequence getPluginName() {
        return "\u76f8\u518c";
    }
}
