// Stand-in for the MSI container's factory of native-side error details (type 2).
package com.meituan.msi.api;

public class t {
    public static ErrorInfo b(int code) {
        return new ErrorInfo(2, code);
    }
}
