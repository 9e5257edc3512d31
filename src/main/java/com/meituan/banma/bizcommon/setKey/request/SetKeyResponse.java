/*
 * Response wrapper typed to SetKeyBean, with no members besides changeQuickRedirect.
 */
package com.meituan.banma.bizcommon.setKey.request;

import com.meituan.banma.base.net.engine.BaseBanmaResponse;
import com.meituan.robust.ChangeQuickRedirect;

public class SetKeyResponse extends BaseBanmaResponse<SetKeyBean> {

    public static ChangeQuickRedirect changeQuickRedirect;
}
