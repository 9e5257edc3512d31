/*
 * Routes Glide string models to a fetcher. A string with a PNG data URI prefix is decoded in place
 * by a Base64DataFetcher, and any other string goes to a wrapped delegate loader. The nested
 * Factory builds the loader with a StreamStringLoader as delegate, so URLs and paths keep their
 * usual string handling.
 */
package com.meituan.epassport.manage.utils.imageloader.loader;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.bumptech.glide.load.model.stream.StreamStringLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.InputStream;

public class Base64ModelLoader implements StreamModelLoader<String> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor and receives every model that is not a PNG data URI.
     */
    public ModelLoader<String, InputStream> delegate;

    public static class Factory implements ModelLoaderFactory<String, InputStream> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ModelLoader<String, InputStream> build(Context context, GenericLoaderFactory multiFactory) {
            Object[] objArr = {context, multiFactory};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14479129)) {
                return (ModelLoader) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14479129);
            }
            // Each build returns a new instance with its own delegate, and teardown has nothing to
            // release.
            return new Base64ModelLoader(new StreamStringLoader(context));
        }

        @Override
        public void teardown() {
        }
    }

    public Base64ModelLoader(ModelLoader<String, InputStream> delegate) {
        Object[] objArr = {delegate};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13809163)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13809163);
        } else {
            this.delegate = delegate;
        }
    }

    /**
     * Chooses the fetcher by prefix. For data:image/png;base64,XYZ the branch strips the first 22
     * characters, hands XYZ to a Base64DataFetcher and ignores width and height. model must not be
     * null, since startsWith is called on it first.
     */
    @Override
    public DataFetcher<InputStream> getResourceFetcher(String model, int width, int height) {
        Object[] objArr = {model, new Integer(width), new Integer(height)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8127335)) {
            return (DataFetcher) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8127335);
        } else if (model.startsWith("data:image/png;base64,")) {
            // 22 is the length of the data URI prefix
            return new Base64DataFetcher(model.substring(22));
        } else {
            // Only the exact lowercase PNG prefix matches, so a JPEG data URI or any URL arrives
            // here with its width and height passed on.
            return this.delegate.getResourceFetcher(model, width, height);
        }
    }
}
