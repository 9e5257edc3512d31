/*
 * Plain holder with public mutable fields grouping a share payload, a listener, a Tencent UiError
 * and status values.
 */
package com.sankuai.android.share.common.bean;

import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.b;
import com.sankuai.android.share.interfaces.c;
import com.tencent.tauth.UiError;

public class QQCallbackBean {

	public ShareBaseBean data;
	public b.a type;
	public c shareListener;
	public UiError uiError;
	public c.a shareStatus;
}
