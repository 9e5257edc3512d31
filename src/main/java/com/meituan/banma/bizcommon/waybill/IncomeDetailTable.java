/*
 * Holds a waybill's income detail: an audit title and messages, payment amounts as strings, an
 * offline-payment flag, the bill income as a double, and a list of ActivityAwardBean awards.
 */
package com.meituan.banma.bizcommon.waybill;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class IncomeDetailTable extends BaseBean {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String auditTitle;
    public String platformOnlinePayment;
    public String bizPayment;
    public String prePayAmount;
    public boolean isOffLinePay;
    public List<String> auditMsgDetails;
    public double billIncome;
    public List<ActivityAwardBean> activityAward;
}
