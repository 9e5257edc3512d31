/*
 * Turns any Throwable from SDK work into an EPassportException whose description is a localized
 * message for display. handleError tries the mappers in a fixed order (network, parse, null
 * pointer, API) and returns the first non-null result. If none match, it falls back to a
 * login-failure message, so it never returns null. One shared instance keeps the Context obtained
 * from EPassportSdkManager and uses it only for the connectivity check. stackTraceOf is also used
 * by EPassportException to render a throwable as text.
 */
package com.meituan.epassport.base.error;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ParseException;
import android.support.annotation.MainThread;

import com.google.gson.JsonParseException;
import com.meituan.epassport.base.AppResources;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.base.utils.StringUtils;
import com.sankuai.meituan.retrofit2.exception.HttpException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

/**
 * 异常处理
 */
public class ErrorHandler {

    /**
     * 空的异常描述
     */
    public static String EMPTY_STRING = "";

    /**
     * （application）Context实例
     */
    public Context context;

    /**
     * The Context is read once, when the instance is built. If EPassportSdkManager returns null at
     * that point, isNetworkAvailable reports offline for every later call.
     */
    public ErrorHandler() {
        context = EPassportSdkManager.getContext();
    }

    /**
     * The holder class is initialized on its first access, so the instance and its Context lookup
     * are created then, not when ErrorHandler is loaded.
     */
    public static class InstanceHolder {
        public static ErrorHandler instance = new ErrorHandler();
    }

    /**
     * 获取异常处理类实例
     *
     * @return 实例
     */
    public static ErrorHandler getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 处理异常
     *
     * @param throwable 异常类
     * @return 待展示异常
     */
    @MainThread
    public EPassportException handleError(Throwable throwable) {
        EPassportException exception;

        // Network mapping must come first. Besides known network exceptions, it returns a result
        // for any throwable while the device is offline, so offline parse, null-pointer or API
        // errors are all reported as network unavailable.
        exception = mapNetworkError(throwable);
        if (exception != null) return exception;

        exception = mapParseError(throwable);
        if (exception != null) return exception;

        exception = mapNullPointer(throwable);
        if (exception != null) return exception;

        exception = mapApiError(throwable);
        if (exception != null) return exception;

        // Catch-all for whatever is left, e.g. an IllegalStateException while connected gets the
        // login-failure text.
        return mapLoginFailure(throwable);
    }

    /**
     * 转换空指针异常
     *
     * @param throwable 异常类
     * @return 展示的异常
     */
    private EPassportException mapNullPointer(Throwable throwable) {
        if (throwable instanceof NullPointerException) {
            return new EPassportException(throwable, StringUtils.getString(AppResources.string.epassport_operate_fail_exit_retry));
        }
        return null;
    }

    /**
     * 转换网络异常
     *
     * @param throwable 异常类
     * @return 展示的异常
     */
    private EPassportException mapNetworkError(Throwable throwable) {
        // SocketTimeoutException and ConnectTimeoutException derive from InterruptedIOException,
        // not SocketException, so they reach their own timeout branch below.
        if (throwable instanceof HttpException) {
            return new EPassportException(throwable, StringUtils.getString(AppResources.string.epassport_service_error_retry));
        } else if (throwable instanceof SSLException) {
            return new EPassportException(throwable, StringUtils.getString(AppResources.string.epassport_error_net_check_datetime));
        } else if (throwable instanceof SocketException || throwable instanceof UnknownHostException) {
            return new EPassportException(throwable, StringUtils.getString(AppResources.string.epassport_error_net_check_network));
        } else if (throwable instanceof SocketTimeoutException ||
                throwable instanceof ConnectTimeoutException) {
            return new EPassportException(throwable, StringUtils.getString(AppResources.string.epassport_error_timeout_retry));
        } else {
            if (!isNetworkAvailable(context)) {
                // Passing a null throwable makes message the empty string, while customMessage is
                // still true because the description constructor is used.
                return new EPassportException(null, StringUtils.getString(AppResources.string.epassport_network_unavailable));
            } else {
                return null;
            }
        }
    }

    /**
     * 判断网络是否正常
     *
     * @param context 上下文
     * @return 正常返回true，反之false
     */
    private boolean isNetworkAvailable(Context context) {
        // A missing Context or ConnectivityManager is treated as no network.
        if (context == null) {
            return false;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            return false;
        }

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Online only when an active network exists and reports itself connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * 转换登录异常
     *
     * @param throwable 异常类
     * @return 展示的异常
     */
    private EPassportException mapLoginFailure(Throwable throwable) {
        return new EPassportException(throwable, StringUtils.getString(AppResources.string.epassport_login_failure_exit_retry));
    }

    /**
     * 转换解析数据异常
     *
     * @param throwable 异常类
     * @return 展示的异常
     */
    private EPassportException mapParseError(Throwable throwable) {
        // ParseException here is the android.net one, not java.text.ParseException.
        if (throwable instanceof JsonParseException ||
                throwable instanceof JSONException ||
                throwable instanceof ParseException) {
            return new EPassportException(throwable, StringUtils.getString(AppResources.string.epassport_error_data_parse));
        }
        return null;
    }

    /**
     * 转换接口返回的异常，有错误消息时作为描述
     *
     * @param throwable 异常类
     * @return 展示的异常
     */
    private EPassportException mapApiError(Throwable throwable) {
        if (throwable instanceof ApiException2) {
            ApiException2 apiException2 = (ApiException2) throwable;

            // With no server message, the one-argument constructor leaves description null and
            // customMessage false, so isCustomMessage tells callers no description was set.
            return apiException2.getErrorMessage() == null
                    ? new EPassportException(throwable)
                    : new EPassportException(throwable, apiException2.getErrorMessage());
        }

        return null;
    }

    /**
     * 获取异常的stacktrace
     *
     * @param throwable 异常
     * @return stacktrace
     */
    public static String stackTraceOf(Throwable throwable) {
        // Reached for the offline case in mapNetworkError, which passes null.
        if (throwable == null) {
            return EMPTY_STRING;
        }

        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        // printStackTrace writes the full trace, including any cause chain, into the in-memory
        // writer.
        throwable.printStackTrace(printWriter);

        return stringWriter.toString();
    }
}
