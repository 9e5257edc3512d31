/*
 * Response payload bean holding a list of config notice entries; it is the data type of
 * ReportLocationResponse.
 */
package com.meituan.banma.locate.report;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.banma.bizcommon.configdispatcher.bean.ConfigNoticeResponseBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class LocationExtraInfo extends BaseBean {

    public static ChangeQuickRedirect changeQuickRedirect;
    public List<ConfigNoticeResponseBean> noticeList;
}
