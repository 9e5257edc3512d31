/*
 * Page analytics contract: record a click with a cid, action and label map for a page object, or
 * set a page's cid and labels.
 */
package com.meituan.banma.nativecore;

import android.support.annotation.Nullable;

import java.util.Map;

public interface INCStats {
    void writeClick(Object object, String cid, String action, Map labMap);

    void setPageLabel(Object object, String cid, @Nullable Map labMap);
}
