/*
 * Passed to NVGlobal.init during launch. The network library gets the union id from
 * AppInfo.getUuid on every call, and no value is stored here.
 */
package com.ellenia.aggregator.launch;

import com.dianping.nvnetwork.NVGlobal;

/**
 * UnionId 提供器：提供网络库所需 unionid
 * 代理 AppInfo.getUuid
 */
public class UnionIdProvider implements NVGlobal.b {

    public static final UnionIdProvider INSTANCE = new UnionIdProvider();

    @Override
    public String unionid() {
        return com.ellenia.aggregator.app.AppInfo.getUuid();
    }
}
