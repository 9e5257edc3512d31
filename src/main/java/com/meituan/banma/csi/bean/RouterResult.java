package com.meituan.banma.csi.bean;

import com.google.gson.JsonElement;
import com.meituan.banma.base.common.model.BaseBean;

/**
 * The result a routed page handed back: its result code, the raw result text and that text parsed.
 */
public class RouterResult extends BaseBean {
    public int resultCode;
    public String resultString;
    public JsonElement result;

    public RouterResult() {
    }

    public RouterResult(int resultCode, String resultString, JsonElement result) {
        this.resultCode = resultCode;
        this.resultString = resultString;
        this.result = result;
    }
}
