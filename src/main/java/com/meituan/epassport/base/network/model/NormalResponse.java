package com.meituan.epassport.base.network.model;

/**
 * A plain answer that says whether the request was done.
 */
public class NormalResponse extends DataBaseModel {
    public boolean result;

    public boolean isResult() {
        return result;
    }
}
