/*
 * Holds three settings read from the client config and returns them through the base class's
 * overridden b, c and d. load copies koommEnable, unrestrictedUploadSizeLimit and
 * memoryThresholdDumpEnable from ConfigModel's client config into the fields and returns this, so
 * it can be chained after construction. Until load runs, the getters return false, 0 and false.
 */
package com.ellenia.aggregator.horn;

import com.ellenia.aggregator.config.ConfigModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KoomConfig extends com.meituan.android.common.metricx.koom.a {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean koommEnabled;
    public boolean memoryDumpEnabled;
    public int unrestrictedUploadLimit;

    public KoomConfig() {
    }

    @Override
    public boolean b() {
        return this.koommEnabled;
    }

    @Override
    public int c() {
        return this.unrestrictedUploadLimit;
    }

    @Override
    public boolean d() {
        return this.memoryDumpEnabled;
    }

    public KoomConfig load() {
        boolean z = false;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1499367)) {
            return (KoomConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1499367);
        }
        // Only a value of 1 turns on either flag, and the upload limit is copied unchanged.
        this.koommEnabled = ConfigModel.getInstance().getClientConfig().koommEnable == 1;
        this.unrestrictedUploadLimit = ConfigModel.getInstance().getClientConfig().unrestrictedUploadSizeLimit;
        if (ConfigModel.getInstance().getClientConfig().memoryThresholdDumpEnable == 1) {
            z = true;
        }
        this.memoryDumpEnabled = z;
        return this;
    }
}
