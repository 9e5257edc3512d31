/*
 * Describes a failed request as a Throwable with a numeric type, a message and a status code. The
 * constructor stores the caller's message, and resolveMessage may then replace it with a localized
 * string from app resources, chosen by type. getMessage returns that field.
 */
package com.ellenia.aggregator.net.error;

import com.ellenia.aggregator.R;
import com.ellenia.aggregator.app.AppState;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RequestError extends Throwable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String message;

    public int type;

    public int statusCode;

    public RequestError(int type, String message) {
        // When PatchProxy reports a patch for this constructor, the patch runs and no field is set
        // here.
        if (PatchProxy.isSupport(new Object[]{new Integer(type), message}, this, changeQuickRedirect, 3432265)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type), message}, this, changeQuickRedirect, 3432265);
            return;
        }
        this.message = message;
        this.type = type;
        resolveMessage(type);
    }

    private void resolveMessage(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, 1083684)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, 1083684);
            return;
        }
        // Types 0, 2 to 7 and 9 swap in a resource string, while 1, 8 and any other value keep the
        // caller's message. For example, type 5 yields AUTH_ERROR whatever message was passed in.
        switch (type) {
            case 0:
                message = AppState.getAppContext().getString(R.string.GENERIC_ERROR);
                return;
            case 1:
            case 8:
            default:
                return;
            case 2:
                message = AppState.getAppContext().getString(R.string.SERVER_PROBLEM, statusCode);
                return;
            case 3:
                message = AppState.getAppContext().getString(R.string.PARSE_ERROR);
                return;
            case 4:
                message = AppState.getAppContext().getString(R.string.CLIENT_ERROR, statusCode);
                return;
            case 5:
                message = AppState.getAppContext().getString(R.string.AUTH_ERROR);
                return;
            case 6:
                message = AppState.getAppContext().getString(R.string.FORBIDDEN_ERROR);
                return;
            case 7:
                message = AppState.getAppContext().getString(R.string.NOT_FOUND_ERROR);
                return;
            case 9:
                message = AppState.getAppContext().getString(R.string.OTHER_ERROR);
                return;
        }
    }

    /**
     * Throwable's own message is never set, because only the implicit no-argument super
     * constructor runs, so this returns the field that resolveMessage may have replaced.
     */
    @Override
    public String getMessage() {
        return message;
    }
}
