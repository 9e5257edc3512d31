// Stand-in for the MSI container's answer of chooseLocation (fields as the page sends them).
package com.meituan.msi.addapter.location;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class ChooseLocationResponse {
    public String name;
    public String address;
    public double latitude;
    public double longitude;
}
