// Stand-in for the MSI blue adaptor's bean KBlueMSIEventResponse; its call is not routed by the stand-in host (see IBaseBizAdaptor).
package com.meituan.msi.blue.base;

public class KBlueMSIEventResponse {
}
