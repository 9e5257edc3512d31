/*
 * Receives a share outcome and forwards it to the stored custom context. Failed and cancelled
 * shares become error reports with code 500, whose detail comes from toMsiError. A completed share
 * instead calls a on the stored callback with null. Whatever the outcome, any local image held by
 * the share parameters is recycled afterwards. All three fields are set once in the constructor
 * and read only in the outcome handler.
 */
package com.ellenia.aggregator.msi.api.share;

import android.support.annotation.NonNull;

import com.meituan.msi.addapter.share.MTShareParam;
import com.meituan.msi.api.g;
import com.meituan.msi.api.j;
import com.meituan.msi.bean.MsiCustomContext;
import com.sankuai.android.share.interfaces.b;
import com.sankuai.android.share.interfaces.c;
import com.sankuai.android.share.interfaces.d;

public class MsiShareListener extends d {
    public j callback;
    public MTShareParam shareParam;
    public MsiCustomContext customContext;

    public MsiShareListener(j callback, MTShareParam shareParam, MsiCustomContext customContext) {
        this.callback = callback;
        this.shareParam = shareParam;
        this.customContext = customContext;
    }

    @Override
    public void a(b.a shareChannel, c.a shareStatus, com.sankuai.android.share.constant.a.a_2 shareResultStatusType) {
        switch (shareStatus) {
            case FAILED:
                customContext.onError(500, "failed", toMsiError(c.a.FAILED, shareResultStatusType));
                break;
            case CANCEL:
                customContext.onError(500, "cancel", toMsiError(c.a.CANCEL, shareResultStatusType));
                break;
            case COMPLETE:
                callback.a(null);
                break;
            default:
                break;
        }
        // Recycling runs after every status, including ones the switch ignores, so the image must
        // not be used again once any outcome has arrived.
        if (shareParam.localImage != null) {
            shareParam.localImage.recycle();
        }
    }

    /**
     * Maps a share result type to a g built from two numbers. Each listed type gets 1 as its first
     * value and its own second value from 13 to 24; for example, Uninstalled gives g(1, 15).
     */
    public static g toMsiError(@NonNull c.a status, com.sankuai.android.share.constant.a.a_2 errorType) {
        // With no result type, or with one the switch does not list, only the status decides:
        // CANCEL yields g(1, 1) and any other status yields g(2, 1).
        if (errorType == null) {
            return status == c.a.CANCEL ? new g(1, 1) : new g(2, 1);
        }
        switch (errorType) {
            case Unknown:
                return new g(1, 13);
            case Data:
                return new g(1, 14);
            case Uninstalled:
                return new g(1, 15);
            case NotSupportApi:
                return new g(1, 16);
            case Cancelled:
                return new g(1, 17);
            case FailedAwakeApp:
                return new g(1, 18);
            case FailedShared:
                return new g(1, 19);
            case FailedApplyPermission:
                return new g(1, 20);
            case FailedApplyPrvicyAPI:
                return new g(1, 21);
            case ErrorFailedSystem:
                return new g(1, 22);
            case ErrorFailedSavePoster:
                return new g(1, 23);
            case ErrorFailedDisabledChannel:
                return new g(1, 24);
            default:
                return status == c.a.CANCEL ? new g(1, 1) : new g(2, 1);
        }
    }
}
