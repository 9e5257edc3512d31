// Stand-in for the MSI container's answer of an API that returns no data.
package com.meituan.msi.bean;

public class EmptyResponse {
    public static final EmptyResponse INSTANCE = new EmptyResponse();
}
