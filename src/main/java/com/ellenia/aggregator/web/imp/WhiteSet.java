/*
 * Builds the allow lists the web container asks for, starting from the library's default sets and
 * adding this app's own prefix. The constructor fills both fields once, the getters return those
 * same sets on every call, and the host list is returned as null.
 */
package com.ellenia.aggregator.web.imp;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KNBWebManager;
import com.sankuai.meituan.android.knb.impl.DefaultWhiteSetImpl;

import java.util.HashSet;
import java.util.Set;

public class WhiteSet implements KNBWebManager.IWhiteSet {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Set<String> prefixWhiteSet;
    public Set<String> schemeWhiteSet;

    public WhiteSet() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13924965)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13924965);
            return;
        }
        KNBWebManager.IWhiteSet defaultWhiteSetImpl = new DefaultWhiteSetImpl();
        // The scheme set is stored as the default returned it, with nothing added.
        this.schemeWhiteSet = defaultWhiteSetImpl.getSchemeWhiteSet();
        Set<String> prefixWhiteSet2 = defaultWhiteSetImpl.getPrefixWhiteSet();
        // The default prefixes are copied into a new HashSet, so adding aggregator below changes
        // only this copy, not the set the default instance returned.
        this.prefixWhiteSet = new HashSet<>();
        this.prefixWhiteSet.addAll(prefixWhiteSet2);
        // Matches the aggregator scheme of WebEnvironment.getWebviewUri; if the defaults already
        // hold it, the set is unchanged.
        this.prefixWhiteSet.add("aggregator");
    }

    @Override
    @NonNull
    public Set<String> getSchemeWhiteSet() {
        return this.schemeWhiteSet;
    }

    @Override
    @NonNull
    public Set<String> getPrefixWhiteSet() {
        return this.prefixWhiteSet;
    }

    @Override
    public Set<String> getHostWhiteSet() {
        return null;
    }
}
