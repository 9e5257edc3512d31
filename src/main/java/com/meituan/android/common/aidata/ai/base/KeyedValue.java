/*
 * Abstract base that pairs a string key with a value and satisfies Keyed by comparing keys. The
 * key and value are public fields that the constructor sets directly.
 */
package com.meituan.android.common.aidata.ai.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Represents an object keyed by string and has a value
 */
public abstract class KeyedValue<T> implements Keyed<String> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String key;
    public T value;

    @Override
    public boolean matches(@Nullable String key) {
        Object[] args = {key};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 420556)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 420556);
        }
        // TextUtils.equals treats two nulls as equal, so a null key matches a null query and
        // nothing else. Otherwise it compares by content, so "a" matches a different "a" instance.
        return TextUtils.equals(this.key, key);
    }

    public KeyedValue(@NonNull String key, @NonNull T value) {
        Object[] args = {key, value};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13235425)) {
            PatchProxy.accessDispatch(args, this, redirect, 13235425);
            return;
        }
        // The NonNull annotations are not enforced here, so null arguments are stored as given.
        this.key = key;
        this.value = value;
    }

    @NonNull
    public T getValue() {
        return value;
    }
}
