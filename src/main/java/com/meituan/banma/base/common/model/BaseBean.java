package com.meituan.banma.base.common.model;

import com.meituan.banma.base.common.utils.JsonUtils;

import java.io.Serializable;

/**
 * Base of the Gson beans the server and the storage exchange.
 */
public class BaseBean implements Serializable {
    public static final String TAG = "BaseBean";

    /** the bean as the JSON it is exchanged in (stored and handed on as text) */
    @Override
    public String toString() {
        return JsonUtils.getGson().toJson(this);
    }
}
