/*
 * Holds a single string field, requestCode, and has no behavior of its own.
 */
package com.ellenia.aggregator.net.bean;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;

public class MessageAuthInfo extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String requestCode;
}
