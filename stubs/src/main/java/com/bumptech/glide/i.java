/*
 * Shim for the shrunk Glide entry the code calls (i.a(ctx).a(url).a(imageView)): hands on to Glide 3.7's
 * Glide.with(ctx).load(url).into(imageView).
 */
package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

public class i {
    private final RequestManager manager;

    private i(RequestManager manager) {
        this.manager = manager;
    }

    public static i a(Context context) {
        return new i(Glide.with(context));
    }

    public Load a(String url) {
        return new Load(manager.load(url));
    }

    public static class Load {
        private final DrawableTypeRequest<String> request;

        Load(DrawableTypeRequest<String> request) {
            this.request = request;
        }

        public void a(ImageView view) {
            request.into(view);
        }
    }
}
