/*
 * Response type for LocationDiagnoseRequest, whose data is a LocationExtraInfo bean.
 */
package com.meituan.banma.locate.report;

import com.meituan.banma.base.net.engine.BaseBanmaResponse;
import com.meituan.robust.ChangeQuickRedirect;

public class ReportLocationResponse extends BaseBanmaResponse<LocationExtraInfo> {

    public static ChangeQuickRedirect changeQuickRedirect;
}
