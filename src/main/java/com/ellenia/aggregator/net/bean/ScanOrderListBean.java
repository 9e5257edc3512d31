/*
 * Adds a data payload to the shared scan-order response fields; the payload's orderList holds
 * ScanOrderBean entries and stays null until assigned.
 */
package com.ellenia.aggregator.net.bean;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

public class ScanOrderListBean extends BaseScanOrderBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Data data;

    public static class Data extends BaseBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ArrayList<ScanOrderBean> orderList;
    }

}
