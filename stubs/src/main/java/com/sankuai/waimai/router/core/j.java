/*
 * Stand-in for WMRouter's request: the context and the route it is for, the extras it carries and its
 * completion listener.
 */
package com.sankuai.waimai.router.core;

import android.content.Context;
import android.os.Bundle;

public class j {
    public final Context context;
    public final String uri;
    public final Bundle extras = new Bundle();
    public e listener;

    public j(Context context, String uri) {
        this.context = context;
        this.uri = uri;
    }

    public j a(e onComplete) {
        listener = onComplete;
        return this;
    }
}
