/*
 * Sets two container values: a web timeout of 25000 and debug mode off, with no PatchProxy check
 * in either getter.
 */
package com.ellenia.aggregator.web.imp;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.android.knb.KNBWebManager;

public class WebSetting implements KNBWebManager.ISetting {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getWebTimeout() {
        return 25000;
    }

    @Override
    public boolean isDebug() {
        return false;
    }
}
