// Stand-in for the MSI container's answer of chooseInvoiceTitle (fields as the page sends them).
package com.meituan.msi.addapter.invoicetitle;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class InvoiceTitleResult {
    public int type;
    public String title;
    public String taxNumber;
}
