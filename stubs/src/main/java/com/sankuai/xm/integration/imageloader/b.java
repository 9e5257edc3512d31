package com.sankuai.xm.integration.imageloader;

import android.widget.ImageView;

/**
 * Stand-in for the XM IM SDK's image request builder (a(mode), b(placeholder), a(target)).
 */
public class b {
    private final ImageLoader loader;

    private b(String url) {
        loader = ImageLoader.load(url);
    }

    public static b a(String url) {
        return new b(url);
    }

    public b a(int mode) {
        loader.setMode(mode);
        return this;
    }

    public b b(int placeholder) {
        loader.placeholder(placeholder);
        return this;
    }

    public void a(ImageView view) {
        loader.into(view);
    }
}
