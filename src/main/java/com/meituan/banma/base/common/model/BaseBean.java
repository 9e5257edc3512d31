package com.meituan.banma.base.common.model;

import java.io.Serializable;

/**
 * Base of the Gson beans the server and the storage exchange.
 */
public class BaseBean implements Serializable {
    public static final String TAG = "BaseBean";
}
