/*
 * Provides an abstract RxJava subscriber that turns ApiResponse envelopes into onSuccess and
 * onFailure callbacks. onNext passes each emission to handleResponse. There, code 0 passes data to
 * onSuccess and sends a success metric, codes 901 and 902 open the login page and report
 * isRedirectedToLogin as true, and any other code reports failure and sends an error metric with
 * msg. A stream error becomes onFailure(false, -1, localized network-error text), plus a metric
 * carrying the stack trace. Subclasses only implement onSuccess and onFailure.
 */
package com.ellenia.aggregator.net.base;

import android.app.Activity;
import android.util.Log;

import com.ellenia.aggregator.R;
import com.ellenia.aggregator.app.AppState;
import com.ellenia.aggregator.login.AccountBridge;
import com.ellenia.aggregator.mmp.MmpRouter;
import com.ellenia.aggregator.monitor.CustomMonitor;
import com.ellenia.aggregator.utils.AppLogger;

import java.util.HashMap;

import rx.Subscriber;

/**
 * @description 网络请求回调处理
 */
public abstract class BaseSubscriber<T> extends Subscriber {

    @Override
    public void onNext(Object o) {
        // The class extends the raw Subscriber, so this cast is unchecked. An emission that is not
        // an ApiResponse throws ClassCastException here.
        handleResponse((ApiResponse<T>) o);
    }

    @Override
    public void onCompleted() {
        AppLogger.log("BaseSubscriber", "onCompleted");
    }

    @Override
    public void onError(final Throwable throwable) {
        AppLogger.log("BaseSubscriber", "onError:" + Log.getStackTraceString(throwable));
        // -1 stands in for the server code, because a transport or parse error never produced a
        // response.
        onFailure(false, -1, AppState.getAppContext().getString(R.string.NET_ERROR));
        CustomMonitor.getInstance().sendMetricWithParams("aggregatorNetworkError", new HashMap<String, Object>() {
            {
                put("error", Log.getStackTraceString(throwable));
            }
        });

    }

    public void handleResponse(ApiResponse<T> response) {
        // 0 is the only success code. data is passed on as-is, and may be null.
        if (response.code == 0) {
            T data = response.data;
            AppLogger.log("BaseSubscriber", "onSuccess");
            onSuccess(data);
            // The success metric is sent only after onSuccess returns, so an exception thrown in
            // onSuccess skips it.
            CustomMonitor.getInstance().sendMetric("aggregatorNetworkSuccess");
        } else {
            handleFailure(response);
        }
    }

    public void handleFailure(final ApiResponse<T> response) {
        switch(response.code) {
            // 901 / 902: not logged in
            case 901:
            case 902:
                // Opens the login page before calling onFailure. onFailure still receives true
                // when there is no current activity and no page was opened.
                redirectToLogin();
                onFailure(true, response.code, response.msg);
                break;
            default:
                onFailure(false, response.code, response.msg);
                CustomMonitor.getInstance().sendMetricWithParams("aggregatorNetworkError", new HashMap<String, Object>() {
                    {
                        put("error", response.msg);
                    }
                });
                break;
        }
    }

    private void redirectToLogin() {
        final Activity activity = AppState.getCurrentActivity();
        if (activity != null) {
            AccountBridge.openLoginPage(activity, new AccountBridge.LoginCallback() {
                @Override
                public void onSuccess() {
                    // Runs only after a successful login, and routes from the same activity that
                    // opened the login page.
                    MmpRouter.routeAfterLogin(activity, true, false);
                }

                // A failed or abandoned login is ignored, because onFailure was already delivered
                // to the subclass.
                @Override
                public void onFailure(String message) {
                    /* empty */
                }
            });
        }
    }

    protected abstract void onSuccess(T t);

    public abstract void onFailure(boolean isRedirectedToLogin,int code, String msg);
}
