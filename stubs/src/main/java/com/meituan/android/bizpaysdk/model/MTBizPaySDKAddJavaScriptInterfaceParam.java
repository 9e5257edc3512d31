// Stand-in for the business pay SDK's model of a JS interface the cashier page would get.
package com.meituan.android.bizpaysdk.model;

public class MTBizPaySDKAddJavaScriptInterfaceParam {
}
