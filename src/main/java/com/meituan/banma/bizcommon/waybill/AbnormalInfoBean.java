/*
 * Carries exception information for a waybill: a title and a validation warning at the top level,
 * plus a nested AbnormalDetailBean with attention, hint and hint description texts.
 */
package com.meituan.banma.bizcommon.waybill;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Abnormal: 异常
 */
public class AbnormalInfoBean extends BaseBean {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String exceptionTitle;
    public String validateWarning;
    public AbnormalDetailBean waybillExceptionInfo;

    public static class AbnormalDetailBean extends BaseBean {

        public static ChangeQuickRedirect changeQuickRedirect;
        public String attention;
        public String hint;
        public String hintDesc;
    }
}
