// Stand-in for the MSI container's request of openPaymentCommissionContract (fields as the page sends them).
package com.meituan.msi.addapter.payment;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class OpenPaymentCommissionContractParam {
    public String url;
}
