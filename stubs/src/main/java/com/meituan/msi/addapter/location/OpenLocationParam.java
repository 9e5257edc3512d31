// Stand-in for the MSI container's request of openLocation (fields as the page sends them).
package com.meituan.msi.addapter.location;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class OpenLocationParam {
    public double latitude;
    public double longitude;
    public String name;
    public String address;
    public int scale;
}
