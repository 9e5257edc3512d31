/*
 * Carries a request failure as a code and message. Transport failures use code -1 and keep the
 * throwable as the cause; -2 marks a response that parsed to nothing.
 */
package com.meituan.banma.base.net.engine;

/**
 * A failed request: the server's code and message, or a transport failure (code -1 with the
 * cause's message).
 */
public class BanmaNetError {
    public static final int CODE_NET_ERROR = -1;
    public static final int CODE_DATA_NULL = -2;

    public int code;
    public String msg;
    public Throwable cause;

    public BanmaNetError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public BanmaNetError(Throwable cause) {
        // A null cause gives a null message.
        this(CODE_NET_ERROR, cause == null ? null : cause.getMessage());
        this.cause = cause;
    }

    /**
     * Copies the code, message and cause into a new error.
     */
    public BanmaNetError(BanmaNetError error) {
        this(error.code, error.msg);
        this.cause = error.cause;
    }

    public static BanmaNetError getResponseDataIsNullNetError() {
        return new BanmaNetError(CODE_DATA_NULL, "response data is null");
    }

    @Override
    public String toString() {
        // The cause is left out of this text.
        return "BanmaNetError{code=" + code + ", msg='" + msg + "'}";
    }
}
