/*
 * Keeps Keyed items newest first without duplicates and finds them through each item's matches
 * method. addItem and findByKey lock on the list instance. iterator takes no lock and returns the
 * backing list's own iterator.
 */
package com.meituan.android.common.aidata.ai;

import android.support.annotation.Nullable;

import com.meituan.android.common.aidata.ai.base.Keyed;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class KeyedList<K, T extends Keyed<K>> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public List<T> items;

    public KeyedList() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7628993)) {
            PatchProxy.accessDispatch(args, this, redirect, 7628993);
            return;
        }
        items = new ArrayList<>();
    }

    public synchronized void addItem(T item) {
        Object[] args = {item};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7884196)) {
            PatchProxy.accessDispatch(args, this, redirect, 7884196);
            return;
        }
        // Null items and items already present by equals are ignored. A new item goes to index 0,
        // so the first-match scan in findByKey prefers the most recent one. For example, if A is
        // added and then B, and both match k, findByKey(k) returns B.
        if (item != null && !items.contains(item)) {
            items.add(0, item);
        }
    }

    // 未匹配则返回null
    @SuppressWarnings("unchecked")
    @Nullable
    public synchronized T findByKey(K key) {
        Object[] args = {key};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10903087)) {
            return (T) PatchProxy.accessDispatch(args, this, redirect, 10903087);
        }
        T result = null;
        // Linear scan that skips null entries and stops at the first item whose matches(key) is
        // true. It returns null when nothing matches, including when the list is empty.
        for (T t : items) {
            if (t != null && t.matches(key)) {
                result = t;
                break;
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public Iterator<T> iterator() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11175155)) {
            return (Iterator<T>) PatchProxy.accessDispatch(args, this, redirect, 11175155);
        }
        // Callers that iterate while another thread may call addItem must hold this list's lock
        // themselves, because this method takes none.
        return items.iterator();
    }
}
