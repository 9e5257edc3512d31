/*
 * Collects the headers for one NetRequest in a map and tracks whether they changed since the last
 * build. addHeader ignores an empty key or value and overwrites an existing key. build produces an
 * okhttp Headers from the map, and NetRequest.buildRequest asks for it only when isChanged is
 * true.
 */
package com.meituan.android.common.aidata.net;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;

public class HeaderBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public NetRequest owner;

    public Map<String, String> headers;
    public boolean headersChanged;

    public HeaderBuilder(NetRequest owner) {
        if (PatchProxy.isSupport(new Object[]{owner}, this, changeQuickRedirect, 7363715)) {
            PatchProxy.accessDispatch(new Object[]{owner}, this, changeQuickRedirect, 7363715);
            return;
        }
        this.owner = owner;
        headers = new HashMap<>();
    }

    public NetRequest getOwner() {
        return owner;
    }

    public HeaderBuilder addHeader(String key, String value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, 12925073)) {
            return (HeaderBuilder) PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, 12925073);
        }
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            headersChanged = true;
            headers.put(key, value);
        }
        return this;
    }

    public boolean isChanged() {
        return headersChanged;
    }

    public Headers build() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13769784)) {
            return (Headers) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13769784);
        }
        // Clearing the flag means a later buildRequest with no new headers keeps the Headers
        // already set on the request builder.
        headersChanged = false;
        return Headers.of(headers);
    }
}
