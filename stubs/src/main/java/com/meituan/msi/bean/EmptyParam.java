// Stand-in for the MSI container's empty request.
package com.meituan.msi.bean;

public class EmptyParam {
    public static final EmptyParam INSTANCE = new EmptyParam();
}
