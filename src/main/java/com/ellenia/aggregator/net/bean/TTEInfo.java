/*
 * Holds a single encryptInfo map from string keys to untyped values, so callers must cast each
 * value.
 */
package com.ellenia.aggregator.net.bean;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

public class TTEInfo extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Map<String, Object> encryptInfo;
}
