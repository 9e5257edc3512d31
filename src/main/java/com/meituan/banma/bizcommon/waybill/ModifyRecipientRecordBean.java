/*
 * Records a recipient change with the old address, a hidden form of it and the old phone. The
 * MODIFY_SOURCE constants name the values 0 to 2 for modifySource, and OPERATION_STATUS_STOP names
 * the operationStatus value 99.
 */
package com.meituan.banma.bizcommon.waybill;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;

public class ModifyRecipientRecordBean extends BaseBean {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int MODIFY_SOURCE_UNKNOW = 0;
    public static final int MODIFY_SOURCE_R = 1;
    public static final int MODIFY_SOURCE_C = 2;

    public static final int OPERATION_STATUS_STOP = 99;

    public String hideOldRecipientAddress;
    public String oldRecipientAddress;
    public String oldRecipientPhone;
    public int modifySource;
    public int operationStatus;
    public int reportExceptionTime;
}
