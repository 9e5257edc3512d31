/*
 * Stand-in for the pay SDK's base screen: a plain activity that the SDK's cashier pages extend.
 */
package com.meituan.android.bizpaysdk.ui.base;

import android.app.Activity;

public class MTBizPayBaseActivity extends Activity {
}
