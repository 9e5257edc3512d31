/*
 * Serves image bytes from a Base64 string held in memory to Glide's load pipeline. The string is
 * set at construction, and each call to loadData decodes it again into a fresh byte stream.
 */
package com.meituan.epassport.manage.utils.imageloader.loader;

import android.util.Base64;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class Base64DataFetcher implements DataFetcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String data;

    public Base64DataFetcher(String data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports support for this method id, accessDispatch runs instead of the
        // body and data stays unset.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1564476)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1564476);
        } else {
            this.data = data;
        }
    }

    @Override
    public Object loadData(Priority priority) throws Exception {
        return openDataStream(priority);
    }

    public InputStream openDataStream(Priority priority) throws Exception {
        Object[] objArr = {priority};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3681827)) {
            return (InputStream) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3681827);
        }
        // Flag 2 is Base64.NO_WRAP. Invalid Base64 makes decode throw IllegalArgumentException,
        // which propagates to the caller of loadData.
        return new ByteArrayInputStream(Base64.decode(this.data, 2));
    }

    @Override
    public void cleanup() {
    }

    @Override
    public void cancel() {
    }

    @Override
    public String getId() {
        // The whole payload is the id, so fetchers with equal data share an id.
        return this.data;
    }
}
