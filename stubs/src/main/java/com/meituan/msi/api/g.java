// Stand-in for the name under which the share API creates an API error detail; it is the container's
// ErrorInfo (type, code).
package com.meituan.msi.api;

public class g extends ErrorInfo {
    public g(int type, int code) {
        super(type, code);
    }
}
