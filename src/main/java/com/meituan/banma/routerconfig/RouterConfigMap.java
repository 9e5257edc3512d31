/*
 * Extends HashMap so that, besides normal key lookup, every put and putAll call is also appended
 * as a key-value record to a list in call order. The map keeps only the latest value per key,
 * while the list keeps every write, which callers can read through getEntries. Each method first
 * offers the call to PatchProxy and skips its own body when a redirect handles it.
 */
package com.meituan.banma.routerconfig;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 除了 HashMap 本身的存储外，按写入顺序记录每一次写入的键值对
 */
public class RouterConfigMap<K, V> extends HashMap<K, V> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Append-only record of writes in call order that this class never trims: after put("a", 1)
     * then put("a", 2) the map holds a=2 while the list holds [a=1, a=2].
     */
    public List<KeyValue<K, V>> entries;

    public RouterConfigMap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8842414)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8842414);
            return;
        }
        entries = new ArrayList<>();
    }

    @Override
    public V put(K key, V value) {
        Object[] objArr = {key, value};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4314022)) {
            return (V) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4314022);
        }
        // Every call adds a record, including one that replaces an existing key; the returned
        // value is still HashMap's previous value for the key.
        entries.add(new KeyValue<>(key, value));
        return super.put(key, value);
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> m) {
        Object[] objArr = {m};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 465842)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 465842);
            return;
        }
        super.putAll(m);
        // A null or empty argument adds no records; otherwise one record is added per entry, in
        // the argument map's iteration order.
        if (m == null || m.isEmpty()) {
            return;
        }
        for (Entry<? extends K, ? extends V> entry : m.entrySet()) {
            entries.add(new KeyValue<>(entry.getKey(), entry.getValue()));
        }
    }

    public List<KeyValue<K, V>> getEntries() {
        // Returns the list field itself, so changes made through it alter this map's record.
        return entries;
    }

    public static class KeyValue<K, V> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public K key;
        public V value;

        public KeyValue(K key, V value) {
            if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, 697187)) {
                PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, 697187);
                return;
            }
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, 12824876)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, 12824876);
            }
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            KeyValue<?, ?> keyValue = (KeyValue<?, ?>) o;
            // Equality looks only at the key, so two records with the same key but different
            // values are equal; Guava's Objects.equal treats two null keys as equal.
            return com.google.common.base.Objects.equal(key, keyValue.key);
        }

        @Override
        public int hashCode() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 372295)) {
                return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 372295);
            }
            // Hashes the key alone so that records equal by key share a hash code, matching
            // equals.
            return com.google.common.base.Objects.hashCode(key);
        }
    }
}
