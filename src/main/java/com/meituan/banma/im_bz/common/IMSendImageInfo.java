/*
 * Plain data holder with three string fields, arriveImage, auditInfo and localUrl, for an image
 * being sent.
 */
package com.meituan.banma.im_bz.common;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;

public class IMSendImageInfo extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String arriveImage;
    public String auditInfo;
    public String localUrl;
}
