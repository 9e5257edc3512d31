// Stand-in for the business pay SDK's model of a script the cashier page would evaluate.
package com.meituan.android.bizpaysdk.model;

public class MTBizPaySDKEvalJavaScriptParam {
}
