/*
 * Holds one boolean, isAllOpenBarcode, as its only field, and has no behavior.
 */
package com.ellenia.aggregator.net.bean;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;

public class OpenBarcodeBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean isAllOpenBarcode;

}
