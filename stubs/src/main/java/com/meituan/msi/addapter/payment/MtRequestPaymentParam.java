// Stand-in for the MSI container's request of mtRequestPayment (fields as the page sends them).
package com.meituan.msi.addapter.payment;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class MtRequestPaymentParam {
    public String tradeNo;
    public String payToken;
}
