// Stand-in for the MSI container's answer of the scanCode API: the scanned text, its code type and
// character set.
package com.meituan.msi.api.scancode;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class ScanCodeApiResponse {
    public String result;
    public String scanType;
    public String charSet;
}
