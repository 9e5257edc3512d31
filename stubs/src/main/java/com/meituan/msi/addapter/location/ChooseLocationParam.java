// Stand-in for the MSI container's request of chooseLocation (fields as the page sends them).
package com.meituan.msi.addapter.location;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class ChooseLocationParam {
    public double latitude;
    public double longitude;
}
