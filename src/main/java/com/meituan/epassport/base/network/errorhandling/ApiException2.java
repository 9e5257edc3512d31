/*
 * Carries a failed account-server answer as an unchecked exception, so it can travel an
 * Observable's error path. The constructor sets only the code and message. The data, masked
 * mobile, verification fields and ticket are filled afterwards through setters or the public
 * fields. Any of them may still be null, 0 or false when read.
 */
package com.meituan.epassport.base.network.errorhandling;

import com.meituan.epassport.base.network.model.DataBaseModel;

/**
 * A non-success answer of the account server: its code and message, the data it carried and the
 * risk-verification request, if any.
 */
public class ApiException2 extends RuntimeException {
    public int code;
    public String errorMessage;
    public DataBaseModel data;
    public String maskMobile;
    public String verifyRequestCode;
    public String verifyRequestId;
    public int verifyType;
    public boolean secondVerify;
    public String ticket;

    public ApiException2(int code, String errorMessage) {
        // The message goes both to Throwable and to errorMessage. setErrorMessage later changes
        // only the field, so getMessage keeps the original text.
        super(errorMessage);
        this.code = code;
        this.errorMessage = errorMessage;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public DataBaseModel getData() {
        return data;
    }

    /**
     * The data the failed answer carried; an empty one when it carried none.
     */
    public DataBaseModel getResponse() {
        // A fresh empty model on each call when data is null, so a caller's changes to it are not
        // kept.
        return data == null ? new DataBaseModel() : data;
    }

    public void setDataModel(DataBaseModel data) {
        this.data = data;
    }

    public String getMaskMobile() {
        return maskMobile;
    }

    public void setMaskMobile(String maskMobile) {
        this.maskMobile = maskMobile;
    }

    /**
     * The verification the server asks for; empty when none.
     */
    public String getVerifyInfo() {
        return verifyRequestCode;
    }

    public void setVerifyRequestCode(String verifyRequestCode) {
        this.verifyRequestCode = verifyRequestCode;
    }

    /**
     * Returns verifyRequestId; the verification request code is read through getVerifyInfo.
     */
    public String getRequestCode() {
        return verifyRequestId;
    }

    public void setVerifyRequestId(String verifyRequestId) {
        this.verifyRequestId = verifyRequestId;
    }

    public int getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }

    public boolean getSecondVerify() {
        return secondVerify;
    }

    public void setSecondVerify(boolean secondVerify) {
        this.secondVerify = secondVerify;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
