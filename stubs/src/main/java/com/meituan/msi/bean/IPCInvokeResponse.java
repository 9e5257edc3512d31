// Stand-in for the MSI container's IPC reply: the real result, or a failure with a message.
package com.meituan.msi.bean;

public class IPCInvokeResponse<T> {
    private boolean failed;
    private String errMessage;
    private T realResult;

    public boolean isFailed() {
        return failed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public void setErrMessage(String errMessage) {
        this.errMessage = errMessage;
    }

    public T getRealResult() {
        return realResult;
    }

    public void setRealResult(T realResult) {
        this.realResult = realResult;
    }
}
