/*
 * Unchecked exception that pairs a detail message with a numeric error code, kept in the public
 * code field.
 */
package com.ellenia.aggregator.net.exception;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ErrorCodeException extends RuntimeException {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int code;

    public ErrorCodeException(String detailMessage, int code) {
        // Java requires super to run first, so the message is set even when a patch takes over the
        // rest of the constructor.
        super(detailMessage);
        if (PatchProxy.isSupport(new Object[]{detailMessage, new Integer(code)}, this, changeQuickRedirect, 9039925)) {
            PatchProxy.accessDispatch(new Object[]{detailMessage, new Integer(code)}, this, changeQuickRedirect, 9039925);
            return;
        }
        this.code = code;
    }
}
