/*
 * Turns a failed API call into a verification prompt when the error carries both verify info and a
 * request code. handleError always returns an error Observable, so the original request still
 * fails. When both fields are present, it also posts a YodaVerifyTask to a shared main-looper
 * Handler, and that task calls back into runYodaVerify to start YodaConfirm. On a successful
 * verification, the caller's params map is filled with the verification results and handed to the
 * callback.
 */
package com.meituan.epassport.base;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.base.utils.ToastUtils;

import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

public class YodaErrorHandler {
    public static Handler handler;

    public static <T> Observable<EPassportApiResponse<T>> handleError(FragmentActivity activity, Throwable error, Map<String, String> params, Action1<Map<String, String>> callback) {
        // An invalid activity, as judged by ActivityUtils, or an error that is not an
        // ApiException2 skips verification and only re-emits the error.
        if (ActivityUtils.isInvalid(activity)) {
            return Observable.error(error);
        }
        if (!(error instanceof ApiException2)) {
            return Observable.error(error);
        }
        ApiException2 exception = (ApiException2) error;
        final String message = exception.getRequestCode();
        // Both values must be non-empty; the request code is the value passed on to startConfirm.
        if (!TextUtils.isEmpty(exception.getVerifyInfo())
                && !TextUtils.isEmpty(message)) {
            postYodaVerify(activity, exception, message, params, callback);
            return Observable.error(exception);
        } else {
            return Observable.error(error);
        }
    }

    private static void postYodaVerify(FragmentActivity activity, ApiException2 error, String message, Map<String, String> params, Action1<Map<String, String>> callback) {
        // Created lazily on first use and kept in a static field; it is bound to the main looper,
        // so the confirm flow starts on the UI thread.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new YodaVerifyTask(activity, params, error, callback, message));
    }

    private static void startYodaConfirm(FragmentActivity activity, Map<String, String> params, ApiException2 error, Action1<Map<String, String>> callback, String message) {
        try {
            YodaConfirm.getInstance(activity, new YodaResponseListener() {
                @Override
                public void onYodaResponse(final String requestCode, String responseCode) {
                    ToastUtils.cancelToast();
                    // Writes into the caller's own map, so params must be mutable; secondVerify
                    // and the optional ticket come from the original error.
                    params.put("requestCode", requestCode);
                    params.put("responseCode", responseCode);
                    params.put("secondVerify", String.valueOf(error.getSecondVerify()));
                    String ticket = error.getTicket();
                    if (!TextUtils.isEmpty(ticket)) {
                        params.put("ticket", ticket);
                    }
                    if (callback != null) {
                        callback.call(params);
                    }
                }

                @Override
                public void onCancel(String s) {
                    // Cancelling only clears the toast, and the callback is not called.
                    ToastUtils.cancelToast();
                }

                @Override
                public void onError(String s, com.meituan.android.yoda.retrofit.Error error2) {
                    ToastUtils.cancelToast();
                    error.setErrorMessage(error2.message);
                    Observable.error(error);
                }
            }).startConfirm(message);
        } catch (Exception e) {
            Observable.error(e);
        }
    }

    public static void runYodaVerify(FragmentActivity activity, Map<String, String> params, ApiException2 error, Action1<Map<String, String>> callback, String message) {
        startYodaConfirm(activity, params, error, callback, message);
    }
}
