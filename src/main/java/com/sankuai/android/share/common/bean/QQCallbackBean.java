package com.sankuai.android.share.common.bean;

import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.ShareFilter;
import com.sankuai.android.share.interfaces.ShareListener;
import com.tencent.tauth.UiError;

public class QQCallbackBean {

	public ShareBaseBean data;
	public ShareFilter.ShareChannel type;
	public ShareListener shareListener;
	public UiError uiError;
	public ShareListener.ShareStatus shareStatus;
}
