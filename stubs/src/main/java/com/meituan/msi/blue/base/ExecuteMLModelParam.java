// Stand-in for the MSI blue adaptor's bean ExecuteMLModelParam; its call is not routed by the stand-in host (see IBaseBizAdaptor).
package com.meituan.msi.blue.base;

public class ExecuteMLModelParam {
}
