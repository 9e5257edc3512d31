// Stand-in for the MSI container's call context: what an API gets besides its request. It carries the
// page's activity and container, and hands the API's answer (onSuccess / onError) to the caller's
// Answer. startActivityForResult opens a screen for the API and hands its result back to the API
// (an IMsiApi implementing com.meituan.msi.api.h) through MsiApiHost; getEventDispatcher sends the
// call's events to the pages.
package com.meituan.msi.bean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.meituan.msi.MsiApiHost;
import com.meituan.msi.api.ErrorInfo;
import com.meituan.msi.provider.FileProvider;

public class MsiContext {
    public interface Answer {
        void onSuccess(Object result);

        void onError(int code, String message, ErrorInfo errorInfo);
    }

    public static class ContainerInfo {
        public final String containerId;

        public ContainerInfo(String containerId) {
            this.containerId = containerId;
        }
    }

    private final Activity activity;
    private final ContainerInfo containerInfo;
    private final JsonObject innerArgs;
    private final Answer answer;
    Object api;
    private volatile boolean answered;

    public MsiContext(Activity activity, String containerId, JsonObject innerArgs, Answer answer) {
        this.activity = activity;
        this.containerInfo = new ContainerInfo(containerId);
        this.innerArgs = innerArgs == null ? new JsonObject() : innerArgs;
        this.answer = answer;
    }

    public void setApi(Object api) {
        this.api = api;
    }

    public Activity getActivity() {
        return activity;
    }

    /** The page's activity as a context holder (null when the call has no page). */
    public static class ActivityContext {
        private final Activity activity;

        ActivityContext(Activity activity) {
            this.activity = activity;
        }

        public Context getContext() {
            return activity;
        }
    }

    public ActivityContext getActivityContext() {
        return activity == null ? null : new ActivityContext(activity);
    }

    public FileProvider getFileProvider() {
        return new FileProvider(activity);
    }

    public ContainerInfo getContainerInfo() {
        return containerInfo;
    }

    public JsonObject getInnerArgs() {
        return innerArgs;
    }

    /** Sends the call's events to the pages (com.meituan.msi.dispather.e). */
    public com.meituan.msi.dispather.e getEventDispatcher() {
        return new com.meituan.msi.dispather.e();
    }

    public boolean isAnswered() {
        return answered;
    }

    public void onSuccess(Object result) {
        answered = true;
        if (answer != null) {
            answer.onSuccess(result);
        }
    }

    public void onError(int code, String message, ErrorInfo errorInfo) {
        answered = true;
        if (answer != null) {
            answer.onError(code, message, errorInfo);
        }
    }

    public void onError(int code, String message) {
        onError(code, message, null);
    }

    public void onError(String message, ErrorInfo errorInfo) {
        onError(500, message, errorInfo);
    }

    public void onError(String message) {
        onError(500, message, null);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        if (activity == null) {
            onError(500, "no activity", null);
            return;
        }
        MsiApiHost.getInstance().awaitResult(requestCode, this);
        activity.startActivityForResult(intent, requestCode);
    }

    public Object getApi() {
        return api;
    }
}
