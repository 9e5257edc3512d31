/*
 * Stand-in for WMRouter's default request: starts the activity registered for its route (Router), with its
 * extras and intent flags, for a result when a request code is set and the context is an activity, and tells
 * its listener (404 when no activity serves the route, 500 when starting fails).
 */
package com.sankuai.waimai.router.common;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.core.j;

public class b extends j {
    private int flags;
    private int requestCode = -1;
    private int from;

    public b(Context context, String uri) {
        super(context, uri);
    }

    public b c(int intentFlags) {
        flags |= intentFlags;
        return this;
    }

    public b a(int fromType) {
        from = fromType;
        return this;
    }

    public b b(int code) {
        requestCode = code;
        return this;
    }

    public b a(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public void g() {
        Class<?> target = Router.getTarget(uri);
        if (target == null) {
            if (listener != null) {
                listener.a(this, 404);
            }
            return;
        }
        try {
            Intent intent = new Intent(context, target).putExtras(extras).addFlags(flags);
            if (requestCode >= 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } catch (RuntimeException ex) {
            if (listener != null) {
                listener.a(this, 500);
            }
            return;
        }
        if (listener != null) {
            listener.a(this);
        }
    }
}
