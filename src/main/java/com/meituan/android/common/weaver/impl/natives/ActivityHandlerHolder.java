/*
 * Holds the view handlers tied to one activity and disposes them when a handler is replaced or the
 * holder is released.
 */
package com.meituan.android.common.weaver.impl.natives;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;

import java.util.List;
import java.util.Set;

public class ActivityHandlerHolder {

    @Nullable
    public List<Object> items;
    @Nullable
    public ViewHandler handler;
    @Nullable
    public Set<ViewHandler> handlers;
    public Activity activity;

    public ActivityHandlerHolder(@NonNull Activity activity) {
        super();
        this.activity = activity;
    }


    @UiThread
    public void setHandler(@NonNull ViewHandler handler) {
        // Disposing first keeps a replaced handler from staying active alongside the new one.
        if (this.handler != null) {
            this.handler.dispose();
        }
        this.handler = handler;
    }

    @Nullable
    public ViewHandler getHandler() {
        return handler;
    }

    public void release() {
        if (handler != null) {
            handler.dispose();
            handler = null;
        }
        if (handlers != null) {
            for (ViewHandler handler : handlers) {
                handler.dispose();
            }
            // Clearing the fields means a second release() does not dispose these handlers again.
            handlers = null;
        }
        // Items are dropped without any per-item cleanup.
        items = null;
    }
}
