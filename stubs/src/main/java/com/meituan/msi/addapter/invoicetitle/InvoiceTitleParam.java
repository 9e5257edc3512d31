// Stand-in for the MSI container's request of chooseInvoiceTitle (fields as the page sends them).
package com.meituan.msi.addapter.invoicetitle;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class InvoiceTitleParam {
    public String appId;
}
