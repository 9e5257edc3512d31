// Stand-in for the MSI container's detailed error of an API answer: a type (1 caller, 2 native) and a
// code within it.
package com.meituan.msi.api;

public class ErrorInfo {
    public final int type;
    public final int code;

    public ErrorInfo(int type, int code) {
        this.type = type;
        this.code = code;
    }

    @Override
    public String toString() {
        return type + "-" + code;
    }
}
