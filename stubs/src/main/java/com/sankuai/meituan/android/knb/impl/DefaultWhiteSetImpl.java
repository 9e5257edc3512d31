/*
 * Stand-in for the web container's default white lists: pages load from http and https URLs (any host),
 * and tel, mailto, sms and geo links are handed to the system.
 */
package com.sankuai.meituan.android.knb.impl;

import com.sankuai.meituan.android.knb.KNBWebManager;

import java.util.HashSet;
import java.util.Set;

public class DefaultWhiteSetImpl implements KNBWebManager.IWhiteSet {
    private final Set<String> schemes = new HashSet<>();
    private final Set<String> prefixes = new HashSet<>();

    public DefaultWhiteSetImpl() {
        schemes.add("tel");
        schemes.add("mailto");
        schemes.add("sms");
        schemes.add("geo");
        prefixes.add("http://");
        prefixes.add("https://");
    }

    @Override
    public Set<String> getSchemeWhiteSet() {
        return schemes;
    }

    @Override
    public Set<String> getPrefixWhiteSet() {
        return prefixes;
    }

    @Override
    public Set<String> getHostWhiteSet() {
        return null;
    }
}
