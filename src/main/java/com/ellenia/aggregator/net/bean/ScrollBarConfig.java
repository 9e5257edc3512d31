/*
 * Holds two strings, content and pageUri, for a scroll bar; nothing here checks or parses them.
 */
package com.ellenia.aggregator.net.bean;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;

public class ScrollBarConfig extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String content;
    public String pageUri;
}
