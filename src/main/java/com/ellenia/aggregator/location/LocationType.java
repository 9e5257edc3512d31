package com.ellenia.aggregator.location;

/**
 * Which locator answers a one-shot request: the Meituan SDK or the Tencent SDK.
 */
public enum LocationType {
    LOC_TYPE_MT,
    LOC_TYPE_TENCENT
}
