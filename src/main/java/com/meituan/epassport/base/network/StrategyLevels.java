package com.meituan.epassport.base.network;

import java.util.List;

/**
 * Receives the business lines of the signed-in account from BgSourcesLoader.
 */
public interface StrategyLevels {
    void setBgSources(List<Integer> bgSources);

    void onFailure(Throwable throwable);
}
