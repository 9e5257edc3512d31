// Stand-in for the MSI container's request of the scanCode API: the code types the page accepts.
package com.meituan.msi.api.scancode;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class ScanCodeApiParam {
    public String[] scanType;
    public boolean onlyFromCamera;
}
