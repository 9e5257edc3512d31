/*
 * WaybillStatus is an annotation with SOURCE retention that groups the named waybill status codes.
 * It exists only at compile time and is not available through reflection at run time.
 */
package com.meituan.banma.bizcommon.waybill;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface WaybillStatus {
    public static final int ACCEPTED = 20;
    public static final int ASSIGNED = 0;
    public static final int ASSIGNED_BY_CHIEF = 15;
    public static final int ASSIGNED_CAN_CATCH = 10;
    public static final int CANCELED = 99;
    public static final int DELIVERED = 50;
    public static final int FETCHED = 30;
    /**
     * This is the only negative code. All the others run from 0 to 99.
     */
    public static final int UNKNOWN = -1;
}
