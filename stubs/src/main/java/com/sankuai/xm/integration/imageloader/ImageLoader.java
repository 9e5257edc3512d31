package com.sankuai.xm.integration.imageloader;

import android.widget.ImageView;

/**
 * Stand-in for the XM IM SDK's image loader. Nothing is fetched: the target shows its placeholder.
 */
public class ImageLoader {
    private final String url;
    private int placeholder;

    private ImageLoader(String url) {
        this.url = url;
    }

    public static ImageLoader load(String url) {
        return new ImageLoader(url);
    }

    public ImageLoader setMode(int mode) {
        return this;
    }

    public ImageLoader setType(int type) {
        return this;
    }

    public ImageLoader placeholder(int res) {
        placeholder = res;
        return this;
    }

    public ImageLoader setDefaultImage(int res) {
        placeholder = res;
        return this;
    }

    /**
     * The url only becomes the view's tag here, whereas the SDK loader loads the url's image into
     * the view.
     */
    public void into(ImageView view) {
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        view.setTag(url);
    }
}
