/*
 * Immutable error value with shared constants for common cases; toString renders the code and
 * message for logs.
 */
package com.meituan.banma.csi.base;

/**
 * A failed CSI call: a code and a message.
 */
public class CsiError {
    public static final CsiError NO_AVAILABLE_ACTIVITY = new CsiError(10102, "no available activity");
    public static final CsiError NOT_SUPPORTED = new CsiError(10100, "not supported");

    public final int code;
    public final String msg;

    public CsiError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "CsiError{code=" + code + ", msg='" + msg + "'}";
    }
}
