/*
 * Plain data holder for the reply of the server-time request, read through public fields.
 */
package com.meituan.banma.base.net.time.request;

import com.meituan.banma.base.common.NoProguard;
import com.meituan.robust.ChangeQuickRedirect;

public class ApiTimeBean implements NoProguard {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 服务端时间
     */
    public long apiTime;

    public int sign;

}
