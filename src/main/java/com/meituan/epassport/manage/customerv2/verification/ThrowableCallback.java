/*
 * Single-method contract for handing a Throwable to its error handler.
 */
package com.meituan.epassport.manage.customerv2.verification;

public interface ThrowableCallback {
    void handleError(Throwable throwable);
}
