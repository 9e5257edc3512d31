package com.meituan.banma.base.common.utils;

/**
 * Thrown by JsonUtils when a value cannot be written to or read from JSON.
 */
public class JsonSerializeException extends Exception {
    public JsonSerializeException(Throwable cause) {
        super(cause);
    }
}
