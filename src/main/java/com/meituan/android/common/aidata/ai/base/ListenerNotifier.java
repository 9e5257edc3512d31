/*
 * Static helpers that forward an event entity or an upload result to an AIListener. When the
 * listener is null they do nothing, so callers need no null check of their own.
 */
package com.meituan.android.common.aidata.ai.base;

import android.support.annotation.Nullable;

import com.meituan.android.common.aidata.ai.AIListener;
import com.meituan.android.common.aidata.entity.EventEntity;
import com.meituan.android.common.aidata.raptoruploader.RaptorUploadResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * {@link AIListener} 事件通知
 */

public class ListenerNotifier<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void notifyEntity(AIListener dispatcher,
            EventEntity value) {
        Object[] args = {dispatcher, value};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Both helpers are static, so null is passed as the receiver to the patch check and
        // dispatch.
        if (PatchProxy.isSupport(args, null, redirect, 13486413)) {
            PatchProxy.accessDispatch(args, null, redirect, 13486413);
            return;
        }
        // Only the listener is checked. A null entity is forwarded unchanged, which onEntity's
        // Nullable parameter allows.
        if (dispatcher != null) {
            dispatcher.onEntity(value);
        }
    }

    public static void notifyUploadResult(AIListener dispatcher, @Nullable
            RaptorUploadResult result) {
        Object[] args = {dispatcher, result};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 10600784)) {
            PatchProxy.accessDispatch(args, null, redirect, 10600784);
            return;
        }
        // Same listener guard as notifyEntity. A null result, for example when no upload outcome
        // exists, reaches onUploadResult as null.
        if (dispatcher != null) {
            dispatcher.onUploadResult(result);
        }
    }
}
