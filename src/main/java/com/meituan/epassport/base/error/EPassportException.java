/*
 * Exception that holds either a stack trace or a plain message, plus an optional description meant
 * for display. The customMessage flag records which constructor ran: only the two-argument form
 * sets it, even when the description passed is null.
 */
package com.meituan.epassport.base.error;

/**
 * 基础异常类
 */

public class EPassportException extends Exception {
    /**
     * stack trace或错误消息
     */
    public String message;

    /**
     * 错误描述
     */
    public String description;

    /**
     * 是否带有自定义描述
     */
    public boolean customMessage;

    public EPassportException(Throwable throwable) {
        // Stores the formatted trace in this class's own field instead of handing it to Exception;
        // a null throwable gives the empty string, and description stays null.
        message = ErrorHandler.stackTraceOf(throwable);
        this.customMessage = false;
    }

    public EPassportException(Throwable throwable, String description) {
        this.message = ErrorHandler.stackTraceOf(throwable);
        this.description = description;
        this.customMessage = true;
    }

    public EPassportException(String message) {
        this.message = message;
        this.customMessage = false;
    }

    public boolean isCustomMessage() {
        return customMessage;
    }

    public String getDescription() {
        return description;
    }
}
