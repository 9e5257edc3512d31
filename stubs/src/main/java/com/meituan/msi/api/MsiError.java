// Stand-in for the name under which some callers of the MSI container create an API error detail; it is
// the container's ErrorInfo.
package com.meituan.msi.api;

public class MsiError extends ErrorInfo {
    public MsiError(int type, int code) {
        super(type, code);
    }
}
